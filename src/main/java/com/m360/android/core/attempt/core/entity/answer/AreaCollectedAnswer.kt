package com.m360.android.core.attempt.core.entity.answer

/**
 * The point the learner picked on an area question.
 */
class AreaCollectedAnswer(
    val x: Double,
    val y: Double,
    sent: Boolean?,
    success: Boolean?,
) : CollectedAnswer(sent, success)
