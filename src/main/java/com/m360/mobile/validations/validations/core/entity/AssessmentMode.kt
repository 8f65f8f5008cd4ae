/*
 * Grading mode: a score with an optional pass threshold, or yes/no.
 */
package com.m360.mobile.validations.validations.core.entity

sealed class AssessmentMode {
    data class Score(val condition: Int? = null) : AssessmentMode()

    object YesNo : AssessmentMode()
}
