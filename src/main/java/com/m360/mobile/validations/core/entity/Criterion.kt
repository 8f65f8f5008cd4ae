/*
 * Holds a graded criterion for an open response: guidelines in five fixed text slots, feedback
 * whose text may be null, and an optional grade.
 */
package com.m360.mobile.validations.core.entity

data class Criterion(
    val id: String,
    val criterionId: String,
    val criterionTitle: String,
    val criterionGuidelines: Guidelines?,
    val feedback: Feedback?,
    val grade: Int?,
    val openResponseSubmission: String,
) {
    data class Guidelines(
        val first: String,
        val second: String,
        val third: String,
        val fourth: String,
        val fifth: String,
    )

    data class Feedback(
        val text: String?,
    )
}
