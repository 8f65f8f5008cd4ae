/*
 * Serializable error response for account creation that carries only a single url string.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCreateAccountSsoErrorResponse(
    val url: String,
)
