/*
 * Groups one submission with its criteria and general feedback.
 */
package com.m360.mobile.validations.core.entity

data class DetailedSubmission(
    val submission: Submission,
    val criteria: List<Criterion>,
    val generalFeedback: GeneralFeedback,
)
