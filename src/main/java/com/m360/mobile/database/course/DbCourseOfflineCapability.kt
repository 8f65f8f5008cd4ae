/*
 * Records whether a course in one language can be kept offline, with a sync time.
 */
package com.m360.mobile.database.course

data class DbCourseOfflineCapability(
    val courseId: String,
    val language: String,
    val canBeOffline: Boolean,
    val syncDate: Long
)
