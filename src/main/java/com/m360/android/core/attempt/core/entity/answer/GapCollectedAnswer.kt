/*
 * Collected answer holding string answers alongside the inherited sent and success flags.
 */
package com.m360.android.core.attempt.core.entity.answer

class GapCollectedAnswer(
    val answers: List<String>,
    sent: Boolean?,
    success: Boolean?,
) : CollectedAnswer(sent, success)
