/*
 * Each target opens from an id string that the list passes straight through.
 */
package com.m360.mobile.validations.validations.ui

/**
 * Opens what the older validations list leads to: its filters, a correction or an assessment.
 */
interface ValidationsNavigator {
    fun navigateToFilters()
    fun navigateToCorrection(correctionId: String)
    fun navigateToAssessment(assessmentId: String)
}
