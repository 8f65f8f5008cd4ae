/*
 * Serializable holder of course id strings; courseIds becomes empty when the field is absent.
 */
package com.m360.mobile.sharedmode.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSharedModeIds(
    val courseIds: List<String> = emptyList()
)
