/*
 * Identifies a media source by its id and the collection kind holding it.
 */
package com.m360.mobile.media.core.entity

data class MediaSource(
    val id: String,
    val collection: Collection,
) {
    enum class Collection {
        User,
        Group,
        Course
    }
}
