/*
 * Carries one training's display values; author image, duration, progress and favorite may be
 * null, and externalContentLabel defaults to null when omitted.
 */
package com.m360.android.design.training

import com.m360.android.design.Image

data class TrainingUiModel(
    val trainingId: TrainingId,
    val trainingImage: Image,
    val trainingColor: Int,
    val authorImage: Image?,
    val authorName: String,
    val title: String,
    val duration: String?,
    val progress: TrainingProgress?,
    val isFavorite: Boolean?,
    val isEnabled: Boolean,
    val externalContentLabel: Int? = null,
)
