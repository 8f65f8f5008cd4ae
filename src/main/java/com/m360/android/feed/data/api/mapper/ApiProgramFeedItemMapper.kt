/*
 * Turns a program-type API feed item into a ProgramFeedItem, using the program id as both the item
 * id and programId and deriving the publication date from it through TimeFromIdExtractor.
 */
package com.m360.android.feed.data.api.mapper

import com.m360.android.core.utils.time.TimeFromIdExtractor
import com.m360.android.feed.core.entity.ProgramFeedItem
import com.m360.android.feed.data.api.entity.ApiFeedItem
import com.m360.android.feed.data.api.entity.ApiProgramFeedItemSelf

import javax.inject.Inject

internal class ApiProgramFeedItemMapper @Inject constructor(
    private val timeFromIdExtractor: TimeFromIdExtractor,
) {
    fun map(apiFeedItem: ApiFeedItem): ProgramFeedItem {
        // Throws ClassCastException if self is not a program payload, and likes stay null when the
        // API omits them.
        val selfApi = apiFeedItem.self as ApiProgramFeedItemSelf
        return ProgramFeedItem(
            id = selfApi.programId,
            date = apiFeedItem.date,
            programId = selfApi.programId,
            authorId = selfApi.authorId,
            publicationDate = timeFromIdExtractor.extractFromId(selfApi.programId),
            likes = selfApi.likes?.toLikes()
        )
    }
}
