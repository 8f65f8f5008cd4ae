package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json

/**
 * A single sign-on a group offers, as the API returns it; ApiSsoJsonAdapter reads it.
 */
data class ApiSso(
    @Json(name = "groupId") val groupId: String,
    @Json(name = "groupName") val groupName: String,
    @Json(name = "type") val type: SSOType,
    @Json(name = "groupSubdomain") val groupSubdomain: String? = null,
    @Json(name = "identityProviderUrl") val identityProviderUrl: String = "",
    @Json(name = "mixed") val isMixed: Boolean = false,
)
