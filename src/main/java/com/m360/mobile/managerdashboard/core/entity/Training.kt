/*
 * Models one training's dashboard figures, with nullable rates, optional durations and status, and
 * an image kind.
 */
package com.m360.mobile.managerdashboard.core.entity

import com.m360.mobile.util.Timestamp
import kotlin.time.Duration

data class Training(
    val id: String,
    val name: String,
    val completionRate: Int?,
    val averageScore: Int?,
    val enrolled: Int,
    val image: TrainingImage,
    val isEndingSoon: Boolean = false,
    val endsIn: Duration? = null,
    val timeSpent: Duration? = null,
    val status: PathTrainingStats.DetailedStatus.Type? = null
) {

    /**
     * Sealed, so a when over it must cover all five kinds; only Classroom and PathLibrary carry
     * data.
     */
    sealed class TrainingImage {
        data class Classroom(val date: Timestamp?) : TrainingImage()
        data object Assessment : TrainingImage()
        data object Course : TrainingImage()
        data object Path : TrainingImage()
        data class PathLibrary(val id: String) : TrainingImage()
    }
}
