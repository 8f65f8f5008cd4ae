/*
 * Serializable logout reply carrying a redirect URL, which may be null.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiLogoutResponse(
    val redirectUrl: String?,
)
