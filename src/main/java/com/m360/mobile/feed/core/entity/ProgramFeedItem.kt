/*
 * Lean feed entry for a program that points to the program and its author only by id; likes is
 * null when the entry carries none.
 */
package com.m360.mobile.feed.core.entity

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Id
import com.m360.mobile.util.Timestamp

data class ProgramFeedItem(
    override val id: String,
    val date: Timestamp,
    val publicationDate: Timestamp,
    val programId: Id<ProgramSession>,
    override val authorId: Id<IUser>,
    val likes: Likes?
) : FeedItem()
