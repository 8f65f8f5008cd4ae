/*
 * Serializable payload of two string sets, each decoding as empty when absent.
 */
package com.m360.mobile.workspace.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPathWorkspace(
    val assignedPaths: Set<String> = emptySet(),
    val openAccessPaths: Set<String> = emptySet(),
)
