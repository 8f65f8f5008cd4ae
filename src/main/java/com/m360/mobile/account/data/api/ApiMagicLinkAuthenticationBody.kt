/*
 * Serializable request body carrying a magic-link token, visible only within this module.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
internal class ApiMagicLinkAuthenticationBody(
    val token: String,
)
