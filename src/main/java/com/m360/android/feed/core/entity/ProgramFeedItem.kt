/*
 * Models a program as a feed entry, with a publication date kept apart from its date and with
 * nullable likes.
 */
package com.m360.android.feed.core.entity

import org.joda.time.DateTime

data class ProgramFeedItem(
    override val id: String,
    val date: DateTime,
    val publicationDate: DateTime,
    val programId: String,
    val authorId: String,
    val likes: Likes?
) : FeedItem()
