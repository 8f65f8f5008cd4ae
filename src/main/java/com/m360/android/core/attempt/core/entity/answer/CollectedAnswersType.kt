/*
 * Eleven constants naming the kinds of collected answer; declaration order fixes each ordinal.
 */
package com.m360.android.core.attempt.core.entity.answer

enum class CollectedAnswersType {
    TRUE_FALSE,
    AREA,
    MC_LINKER_ORDER,
    SCREENCAST_VIDEO_PITCH,
    MULTIPLE_CHOICES,
    LINKER,
    ORDER,
    OPEN,
    GAP,
    SCREENCAST,
    VIDEO_PITCH,
}
