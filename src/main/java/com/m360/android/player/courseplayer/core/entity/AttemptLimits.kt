/*
 * Attempt bounds whose defaults impose none: time 0 to Long.MAX_VALUE, score 0.
 */
package com.m360.android.player.courseplayer.core.entity

data class AttemptLimits(
	val minTime: Long = 0,
	val maxTime: Long = Long.MAX_VALUE,
	val minScore: Int = 0,
)
