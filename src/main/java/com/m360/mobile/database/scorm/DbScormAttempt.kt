/*
 * Holds one stored SCORM attempt row, linked to its package by scormId.
 */
package com.m360.mobile.database.scorm

/**
 * Only attemptId, scormId and isCompleted must be present; all other columns are nullable.
 */
data class DbScormAttempt(
    val attemptId: String,
    val scormId: String,
    val activities: String?,
    val cam: String?,
    val companyId: String?,
    val isCompleted: Boolean,
    val lastActivityId: String?,
    val score: Long?,
    val sharedData: String?,
    val sharedObjectives: String?,
    val title: String?,
    val userName: String?,
    val version: String?,
    val userId: String?
)
