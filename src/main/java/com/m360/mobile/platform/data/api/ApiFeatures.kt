/*
 * Serializable feature flags; each defaults to false when its field is absent from decoded data.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiFeatures(
    val fieldTraining: Boolean = false,
    val skillSolutionEnabledForGroup: Boolean = false,
    val forumAutomatedTranslationEnabled: Boolean = false,
)
