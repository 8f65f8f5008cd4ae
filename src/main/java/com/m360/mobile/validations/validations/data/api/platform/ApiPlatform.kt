/*
 * Carries role flags, a missing-profile flag and counts of assessments and corrections to do,
 * serialized with kotlinx.serialization.
 */
package com.m360.mobile.validations.validations.data.api.platform

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every field is present in the input.
 */
@Serializable
data class ApiPlatform(
    val isAdminOrOwnerOfAtLeastOneGroup: Boolean,
    val isAuthor: Boolean,
    val isCoach: Boolean,
    val isManager: Boolean,
    val isTutor: Boolean,
    val missingProfileInfos: Boolean,
    val nbAssessmentsTodo: Int,
    val nbCorrectionsTodo: Int,
)
