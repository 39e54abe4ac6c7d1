/*
 * Generic reply that carries its payload in data, alongside the inherited status fields.
 */
package com.sdk.getidlib.model.entity.base

data class DataResponse<T>(
    var data: T? = null
) : BaseResponse()
