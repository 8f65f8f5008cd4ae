package com.m360.mobile.validations.core.entity

/**
 * The corrector's overall feedback on a submission; an absent text is empty.
 */
data class GeneralFeedback(
    val text: String,
)
