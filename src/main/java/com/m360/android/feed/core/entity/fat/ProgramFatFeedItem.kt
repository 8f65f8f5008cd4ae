/*
 * Holds the data for a feed entry about a program, with a publication date separate from the item
 * date; likes may be null here.
 */
package com.m360.android.feed.core.entity.fat

import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.user.core.entity.User
import org.joda.time.DateTime

data class ProgramFatFeedItem(
    override val id: String,
    val date: DateTime,
    val likes: FatLikes?,
    val publicationDate: DateTime,
    val author: User,
    val program: SummarizedProgram
) : FatFeedItem()
