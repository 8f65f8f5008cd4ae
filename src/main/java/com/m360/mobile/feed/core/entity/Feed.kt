/*
 * Pairs a page of feed items with the paging state needed to ask for more.
 */
package com.m360.mobile.feed.core.entity

data class Feed(val items: List<FeedItem>, val state: State) {

    /**
     * The loadedItemIds field lists the ids of items already fetched.
     */
    data class State(
        val hasMoreItemsToLoad: Boolean,
        val loadedItemIds: List<String>,
        val minTotalScore: MinTotalScore,
    )

    /**
     * Holds one score per kind of item, and each defaults to null.
     */
    data class MinTotalScore(
        val likes: Double? = null,
        val post: Double? = null,
        val course: Double? = null,
        val learningNeed: Double? = null,
    )
}
