/*
 * Copy-based edits of a FatFeed: appending a page, inserting a newly created item, and mapping
 * every item. A new post with a pinnedDate replaces pinned posts of its target, which return to
 * the regular list by date.
 */
package com.m360.mobile.feed.core.entity.fat

fun FatFeed.addingItems(fatFeedItems: List<FatFeedItem>) = copy(
    items = items + fatFeedItems,
)

/**
 * Anything but a pinned post is prepended to items and also recorded as newPost.
 */
fun FatFeed.withNewItem(newItem: FatFeedItem): FatFeed {
    return when {
        (newItem as? PostFatFeedItem)?.pinnedDate != null -> withNewPinnedItem(newItem)
        else -> copy(items = listOf(newItem) + items, newPost = newItem)
    }
}

/**
 * The new pin goes first. Pinned items that are not posts, or that belong to other targets, keep
 * their order.
 */
private fun FatFeed.withNewPinnedItem(newItem: PostFatFeedItem) =
    getUnpinnedPostsInSameGroup(newItem).let { unpinnedPostsInSameGroup ->
        copy(
            pinnedItems = listOf(newItem) + pinnedItems.filterNot { it is PostFatFeedItem && it.targetId == newItem.targetId },
            items = getItemsWithUnpinnedPostsInsertedInChronologicalOrder(unpinnedPostsInSameGroup),
            newPost = newItem,
        )
    }

// Pinned posts of the same target as the new pinned post, returned as unpinned copies
private fun FatFeed.getUnpinnedPostsInSameGroup(newItem: PostFatFeedItem): List<PostFatFeedItem> {
    return pinnedItems.filterIsInstance<PostFatFeedItem>()
        .filter { it.targetId == newItem.targetId }
        .map { it.copy(pinnedDate = null) }
}

/**
 * Assumes items run newest first. With item dates 30, 20 and 10 and an unpinned post dated 25, the
 * result is 30, 25, 20, 10.
 */
private fun FatFeed.getItemsWithUnpinnedPostsInsertedInChronologicalOrder(
    unpinnedPosts: List<PostFatFeedItem>,
): List<FatFeedItem> {
    var remaining = unpinnedPosts
    return buildList {
        items.forEach { item ->
            val (toInject, newRemaining) = remaining.partition { it.date >= item.date }
            remaining = newRemaining
            addAll(toInject + item)
        }
        // Posts older than every item go at the end.
        addAll(remaining)
    }
}

/**
 * newPost is mapped on its own, so it stays consistent with its copy in the lists.
 */
fun FatFeed.withUpdatedItems(update: (FatFeedItem) -> FatFeedItem) = copy(
    pinnedItems = pinnedItems.map(update),
    items = items.map(update),
    newPost = newPost?.let(update),
)
