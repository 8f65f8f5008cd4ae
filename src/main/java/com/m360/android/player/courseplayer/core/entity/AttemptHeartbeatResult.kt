/*
 * Heartbeat reply: spent time plus an optional hash, null by default.
 */
package com.m360.android.player.courseplayer.core.entity

data class AttemptHeartbeatResult(
	val spentTime: Long,
	val hash: String? = null,
)
