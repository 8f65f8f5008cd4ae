/*
 * Serializable user record; defaulted fields may be absent when decoded, becoming null, an empty
 * list or false.
 */
package com.m360.mobile.account.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiOfflineAccountUser(
    val _id: String,
    val mail: String,
    val name: String,
    val crypt: String? = null,
    val groupIds: List<String> = emptyList(),
    val hashVersion: Int? = null,
    val username: String? = null,
    val noEmail: Boolean = false,
)
