/*
 * Serializable request body carrying an email address and a language code.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
internal class ApiTriggerMagicLinkEmailBody(
    val email: String,
    val lang: String
)
