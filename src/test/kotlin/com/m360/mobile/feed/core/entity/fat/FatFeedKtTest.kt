/*
 * Checks FatFeed.withNewItem when the new item is a pinned post in the same group as the currently
 * pinned one. The new post becomes the only pinned item. The post it displaces loses its pinned
 * place but is not dropped: it joins the ordinary items in date order, even though it is older
 * than every item already there.
 */
package com.m360.mobile.feed.core.entity.fat

import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test

class FatFeedKtTest {

    private val author = User(
        id = Id("u1"), name = "Ada", mail = "", job = null, firstName = null, lastName = null, phone = null,
        linkedInLink = null, twitterLink = null, biography = null, organisationName = null, isInvited = false,
        modifiedAt = null, syncedAt = Timestamp(0),
    )
    /**
     * Template post pinned at time 1 in group g1; the test makes the other items by copying it
     * with a new id, date and pinnedDate.
     */
    private val pinned = PostFatFeedItem(
        id = "old", date = Timestamp(1), targetId = "g1", targetName = null, targetType = PostCollectionType.Groups,
        targetElementCourseId = null, targetElementAuthor = null, author = author,
        content = PostContent("Hello", emptyList(), emptyList(), null), attachment = null, previews = emptyList(),
        lastReply = null, responseCount = 0, likes = FatLikes("old", "posts", 0, false, emptyList(), null, null),
        reactionsRecap = null, customReactions = emptyMap(), pinnedDate = Timestamp(1),
        isPinStatusChangeable = true, isDeletable = true,
    )

    @Test
    fun aNewPinnedPostUnpinsTheGroupsOldOneWhichStaysInTheFeedEvenWhenOlderThanEveryItem() {
        // Starting state: old is pinned with date 1, recent is unpinned with date 2, and then new
        // arrives pinned with date 3. All three target g1, which is why new displaces old.
        val feed = FatFeed(pinnedItems = listOf(pinned), items = listOf(pinned.copy(id = "recent", date = Timestamp(2), pinnedDate = null)))
            .withNewItem(pinned.copy(id = "new", date = Timestamp(3), pinnedDate = Timestamp(3)))

        assertEquals(listOf("new"), feed.pinnedItems.map { it.id })
        // new sits only in pinnedItems and is not repeated in items; old, dated 1, follows recent,
        // dated 2.
        assertEquals(listOf("recent", "old"), feed.items.map { it.id })
    }
}
