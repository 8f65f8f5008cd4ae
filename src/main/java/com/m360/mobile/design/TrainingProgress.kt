/*
 * Represents a training's progress in one of two shapes: a numeric percentage, or a status with
 * text, optional icon, color and accessibility identifier.
 */
package com.m360.mobile.design

sealed class TrainingProgress {

    companion object {
        const val MAX_PROGRESS_VALUE = 100
    }

    data class Progress(val percent: Int) : TrainingProgress()

    data class Status(
        val text: String,
        val icon: Int?,
        val color: M360Color,
        val accessibilityIdentifier: String
    ) : TrainingProgress()
}
