/*
 * Mirrors DbScormAttempt's columns minus scormId, user, score, completion and last-activity
 * fields; only id is required.
 */
package com.m360.mobile.database.scorm

data class DbScormAttemptTemplate(
    val id: String,
    val activities: String?,
    val cam: String?,
    val companyId: String?,
    val sharedData: String?,
    val sharedObjectives: String?,
    val title: String?,
    val version: String?
)
