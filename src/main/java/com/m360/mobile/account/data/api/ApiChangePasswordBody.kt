/*
 * Serializable request body with the current and new password; property names are the serialized
 * keys.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiChangePasswordBody(
    val currentPw: String,
    val pw: String,
)
