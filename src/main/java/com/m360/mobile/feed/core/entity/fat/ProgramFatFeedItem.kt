/*
 * Resolved form of a program feed entry that embeds the full author User and ProgramSession where
 * the lean item holds ids; likes may be null.
 */
package com.m360.mobile.feed.core.entity.fat

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Timestamp

data class ProgramFatFeedItem(
    override val id: String,
    override val date: Timestamp,
    val likes: FatLikes?,
    val publicationDate: Timestamp,
    override val author: User,
    val program: ProgramSession
) : FatFeedItem()
