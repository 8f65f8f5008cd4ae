/*
 * Declares the shape shared by every course element. Because the class is sealed, its subclasses
 * stay within this module, so a when over them can be exhaustive.
 */
package com.m360.android.core.courseelement.core.entity

import org.joda.time.DateTime

/**
 * Abstract course element
 */
sealed class CourseElement {
    abstract val id: String
    abstract val modifiedAt: DateTime?
    abstract val syncedAt: DateTime
    abstract val courseElementType: CourseElementType

    abstract var dependentMedia: List<String>
    abstract var name: String?
    abstract var isDownloaded: Boolean
    abstract val linkedMedia: String?

    abstract val author: String?
}
