/*
 * Sealed, so a when over its kinds can be exhaustive; each kind exposes its string id.
 */
package com.m360.android.feed.core.entity

/**
 * An entry of the news feed as the feed repository reads it: a post, a course, a course element
 * or a program.
 */
sealed class FeedItem {
    abstract val id: String
}
