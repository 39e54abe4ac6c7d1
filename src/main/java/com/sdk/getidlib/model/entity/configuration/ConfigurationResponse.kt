/*
 * Configuration reply from getConfiguration: the flow steps, a dictionary and platform-specific
 * data, with optional styles and settings, plus the BaseResponse status fields.
 */
package com.sdk.getidlib.model.entity.configuration

import com.sdk.getidlib.model.entity.base.BaseResponse

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("dictionary") val dictionary: String,
    @SerializedName("flow") val flow: List<Flow>,
    @SerializedName("platformSpecific") val platformSpecific: PlatformSpecific,
    @SerializedName("styles") val styles: Styles? = null,
    @SerializedName("settings") val settings: ConfigurationSettings? = null
) : BaseResponse()
