/*
 * Serializable shared-mode payload; each list defaults to empty when its field is absent from the
 * input.
 */
package com.m360.mobile.sharedmode.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSharedModeContent(
    val courses: List<ApiSharedModeCourse> = emptyList(),
    val userIds: List<String> = emptyList(),
    val groups: List<ApiSharedModeGroup> = emptyList(),
)
