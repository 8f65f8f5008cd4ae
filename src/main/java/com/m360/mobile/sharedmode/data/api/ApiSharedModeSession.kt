/*
 * Serializable wire form of a shared-mode session, where missing offlinedAt, groups or users keys
 * decode to null or empty lists.
 */
package com.m360.mobile.sharedmode.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSharedModeSession(
    val _id: String,
    val offlinedAt: String? = null,
    val groups: List<String> = emptyList(),
    val users: List<String> = emptyList(),
)
