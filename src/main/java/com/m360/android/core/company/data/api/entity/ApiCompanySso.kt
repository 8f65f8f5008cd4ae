/*
 * Holds a company's single sign-on setting; forceSSO is false when the JSON omits it.
 */
package com.m360.android.core.company.data.api.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCompanySso(
    @Json(name = "forceSSO") val forceSSO: Boolean = false,
)
