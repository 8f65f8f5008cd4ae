/*
 * The two overloads differ only in the second parameter: a Boolean score flag or a question type.
 */
package com.m360.mobile.validations.validations

/**
 * Reports a validation sent from the older correction and assessment screens.
 */
interface ValidationAnalytics {
    fun onValidated(assessmentId: String, scored: Boolean, success: Boolean)
    fun onValidated(correctionId: String, questionType: String, success: Boolean)
}
