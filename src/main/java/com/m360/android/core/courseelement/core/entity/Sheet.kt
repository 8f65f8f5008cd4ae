/*
 * Models a sheet course element: the shared CourseElement fields plus an optional body.
 */
package com.m360.android.core.courseelement.core.entity

import org.joda.time.DateTime

/**
 * isDownloaded defaults to false and dependentMedia to an empty list, so callers may leave both
 * out.
 */
data class Sheet(
    override val id: String,
    override val courseElementType: CourseElementType,
    override val author:  String?,
    override var name: String?,
    override val modifiedAt: DateTime?,
    override val linkedMedia: String?,
    override var isDownloaded: Boolean = false,
    override var dependentMedia: List<String> = emptyList(),
    override val syncedAt: DateTime,

    val body: String?
): CourseElement()
