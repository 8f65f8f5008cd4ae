/*
 * Serializable request body for course progress sync; only legacyData and registrationId lack
 * defaults, so callers must supply them.
 */
package com.m360.mobile.rustici.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiSynchroniseCourseProgressBody(
    val instance: Int = 0,
    val isExitPlayer: Boolean = true,
    val legacyData: String,
    val registrationId: String,
)
