/*
 * Serializable response holding one flag telling whether password restrictions apply.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPasswordContextResponse(
    val hasPasswordRestrictions: Boolean,
)
