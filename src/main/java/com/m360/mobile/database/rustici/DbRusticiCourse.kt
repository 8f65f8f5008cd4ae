/*
 * One DbRusticiCourse table row: ids, a version, and nullable configuration, runtime XML and
 * attempt id.
 */
package com.m360.mobile.database.rustici

data class DbRusticiCourse(
    val courseId: String,
    val registrationId: String,
    val userId: String,
    val version: Long,
    val configuration: String?,
    val runtimeXml: String?,
    val attemptId: String?,
    val standardLearningContentMediaId: String,
)
