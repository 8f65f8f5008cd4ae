/*
 * Holds a course element's id and type, with an optional name.
 */
package com.m360.mobile.database.attempt

data class DbCourseElementSummary(
	val id: String,
	val type: String,
	val name: String?,
)
