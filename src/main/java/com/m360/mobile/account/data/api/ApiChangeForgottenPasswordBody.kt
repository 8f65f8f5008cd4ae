/*
 * Serializable body that pairs a token string with a pw string.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiChangeForgottenPasswordBody(
    val token: String,
    val pw: String
)
