/*
 * Serializable body with login and password, a nullable companyId and a mobile boolean.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiAuthenticationBody(
    val login: String,
    val password: String,
    val companyId: String?,
    val mobile: Boolean
)
