/*
 * Holds one stored course context with its attempt and session links.
 */
package com.m360.mobile.database.attempt

/**
 * Only courseId, syncedAt and attemptContextType are non-nullable; all other fields may be null.
 */
data class DbCourseContext(
	val courseId: String,
	val syncedAt: Long,

	val data_: String?,

	val attemptId: String?,
	val pathId: String?,
	val linear: Boolean?,
	val sessionId: String?,
	val mandatoryReplay: Boolean?,
	val attemptsLimit: Long?,
	val programSessionId: String?,
	val pathSessionId: String?,
	val attemptContextType: String,
)
