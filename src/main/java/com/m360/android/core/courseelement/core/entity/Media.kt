/*
 * Represents one media course element, filling in the shared CourseElement properties and adding
 * media-specific data such as type, links, thumbnail, video start and end times and formats.
 */
package com.m360.android.core.courseelement.core.entity

import org.joda.time.DateTime

/**
 * Equality, hashing and copy cover every constructor field, including the mutable name,
 * isDownloaded and dependentMedia.
 */
data class Media(
    override val id: String,
    override val courseElementType: CourseElementType,
    override val author: String?,
    override var name: String?,
    override val modifiedAt: DateTime?,
    override val linkedMedia: String?,
    override var isDownloaded: Boolean = false,
    override var dependentMedia: List<String> = emptyList(),
    override val syncedAt: DateTime,
    val translatedMediaId: String? = null,
    val bitrateMobile: String?,
    val company: String,
    val mediaType: ApiMedia360Type,
    val self: String?,
    val extension: String?,
    val thumbnail: String?,
    val url: String?,
    val videoStartTime: Int,
    val videoEndTime: Int,
    val convertedToPdf: Boolean = false,
    val formats: List<String>
) : CourseElement()
