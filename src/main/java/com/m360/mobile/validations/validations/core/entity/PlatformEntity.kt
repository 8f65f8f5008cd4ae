/*
 * Immutable value grouping five role flags, a missing-profile flag and two to-do counts.
 */
package com.m360.mobile.validations.validations.core.entity

data class PlatformEntity(
    val isAdminOrOwnerOfAtLeastOneGroup: Boolean,
    val isAuthor: Boolean,
    val isCoach: Boolean,
    val isManager: Boolean,
    val isTutor: Boolean,
    val missingProfileInfos: Boolean,
    val nbAssessmentsTodo: Int,
    val nbCorrectionsTodo: Int,
)
