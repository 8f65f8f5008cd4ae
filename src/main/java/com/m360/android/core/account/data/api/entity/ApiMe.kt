package com.m360.android.core.account.data.api.entity

import com.squareup.moshi.Json
import org.joda.time.DateTime

/**
 * The signed-in user as users/me returns it; ApiMeJsonAdapter reads it.
 */
data class ApiMe(
    @Json(name = "_id") val id: String,
    @Json(name = "companies") val companies: List<String>,
    @Json(name = "hashVersion") val hashVersion: Int? = null,
    @Json(name = "groups") val groupIds: List<String>,
    @Json(name = "mail") val mail: String,
    @Json(name = "name") val name: String,
    @Json(name = "crypt") val bcrypt: String?,
    @Json(name = "defaultPw") val defaultPassword: Boolean = false,
    @Json(name = "fromSSO") val fromSSO: Boolean = false,
    @Json(name = "LCAGroupInfo") val lowestCommonAncestorGroupInfo: ApiLowestCommonAncestorGroupInfo? = null,
    @Json(name = "agreedToPrivacyPolicyAt") val agreedToPrivacyPolicyAt: DateTime? = null,
)
