/*
 * Mirrors one row of the DbMedia table, with nullable fields for optional columns; the nested
 * Adapter carries the codec that stores the video format list as one text column and reads it
 * back.
 */
package com.m360.mobile.database.media

import app.cash.sqldelight.ColumnAdapter

data class DbMedia(
    val id: String,
    val name: String?,
    val language: String,
    val syncedAt: Long,
    val company: String,
    val translatedId: String?,
    val type: String,
    val self: String?,
    val extension: String?,
    val videoStartTime: Long?,
    val videoEndTime: Long?,
    val videoFormats: List<String>?,
    val url: String?,
    val convertedToPdf: Boolean?,
    val modifiedAt: Long,
    val isDownloadable: Boolean,
    val hasConversionFailed: Boolean,
    val isVideoReady: Boolean,
    val hideSubtitle: Boolean,
) {
    class Adapter(
        val videoFormatsAdapter: ColumnAdapter<List<String>, String>,
    )
}
