/*
 * Bundles what is needed to show one training as a step: identity, images, author, title,
 * duration, progress, enablement, optional score and time rules, and badge flags.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.Image

/**
 * Seven fields have defaults, so callers pass only those that apply.
 */
data class TrainingUiModel(
    val trainingId: TrainingId,
    val trainingImage: Image,
    val defaultImage: Image? = null,
    val trainingColor: M360Color,
    val authorImage: Image?,
    val authorName: String,
    val title: String,
    val duration: String?,
    val options: Options? = null,
    val progress: TrainingProgress?,
    val isEnabled: Boolean,
    val externalContentLabel: Int? = null,
    val showCertificateBadge: Boolean = false,
    val isOptional: Boolean = false,
    val isMandatory: Boolean = false,
    val dueDate: String? = null
) : StepUiModel() {
    /**
     * Each value is nullable, so any of these rules may be absent.
     */
    data class Options(
        val minScore: Double?,
        val remainingAttempts: Int?,
        val minTime: String?,
        val maxTime: String?
    )
}
