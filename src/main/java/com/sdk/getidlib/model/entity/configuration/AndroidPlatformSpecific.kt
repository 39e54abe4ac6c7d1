/*
 * Android entry of the configuration's platform-specific block, holding three optional strings for
 * integration language, installation and initialization.
 */
package com.sdk.getidlib.model.entity.configuration

import com.google.gson.annotations.SerializedName

class AndroidPlatformSpecific(
    @SerializedName("integrationLang") val integrationLang: String?,
    @SerializedName("installation") val installation: String?,
    @SerializedName("initialization") val initialization: String?
)
