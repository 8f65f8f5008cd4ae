/*
 * Describes an assessment step for display, with an optional description and score.
 */
package com.m360.mobile.design

public data class AssessmentUiModel(
    val assessmentId: String,
    val title: String,
    val description: String?,
    val score: String?,
    val backgroundColor: M360Color,
    val icon: Int,
) : StepUiModel()
