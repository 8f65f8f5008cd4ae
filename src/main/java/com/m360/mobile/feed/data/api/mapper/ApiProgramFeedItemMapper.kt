/*
 * Converts an API program item into the lean ProgramFeedItem by parsing its ISO 8601 date string
 * and turning raw id strings into typed ids.
 */
package com.m360.mobile.feed.data.api.mapper

import com.m360.mobile.feed.core.entity.ProgramFeedItem
import com.m360.mobile.feed.data.api.ApiFeedItem
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.toId

class ApiProgramFeedItemMapper {
    /**
     * publicationDate is derived from the item's own _id rather than from date, and likes stays
     * null whenever the API sent none.
     */
    fun map(apiFeedItem: ApiFeedItem.Program): ProgramFeedItem =
        ProgramFeedItem(
            id = apiFeedItem.self._id,
            date = Timestamp.fromIso8601String(apiFeedItem.date),
            publicationDate = Timestamp.fromObjectId(apiFeedItem.self._id),
            programId = apiFeedItem.self._id.toId(),
            authorId = apiFeedItem.self.author.toId(),
            likes = apiFeedItem.self.likes?.toLikes()
        )
}
