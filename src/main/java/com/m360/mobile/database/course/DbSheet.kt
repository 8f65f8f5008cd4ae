/*
 * Holds one stored sheet row; only id, language, syncedAt and isDownloadable are non-null.
 */
package com.m360.mobile.database.course

data class DbSheet(
    val id: String,
    val linkedMediaId: String?,
    val title: String?,
    val htmlBody: String?,
    val language: String,
    val syncedAt: Long,
    val isDownloadable: Boolean,
    val createdForCourseId: String?,
)
