/*
 * Grading mode: either yes/no, or a score with an optional pass threshold.
 */
package com.m360.mobile.validations.core.entity

sealed class AssessmentMode {

    object YesNo : AssessmentMode()
    data class Score(val condition: Int? = null) : AssessmentMode()
}
