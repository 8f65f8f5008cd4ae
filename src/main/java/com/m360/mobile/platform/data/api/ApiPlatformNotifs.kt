/*
 * Serializable model carrying three integer counts: assessments to do, corrections to do and
 * questions to retry.
 */
package com.m360.mobile.platform.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiPlatformNotifs(
    val nbAssessmentsTodo: Int,
    val nbCorrectionsTodo: Int,
    val nbQuestionsToRetry: Int,
)
