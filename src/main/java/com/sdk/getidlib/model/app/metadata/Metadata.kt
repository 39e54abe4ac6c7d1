/*
 * Holds an optional external id and an optional map of string labels, both defaulting to null.
 */
package com.sdk.getidlib.model.app.metadata

class Metadata(
    val externalId: String? = null,
    val labels: Map<String, String>? = null
)
