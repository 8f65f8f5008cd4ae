/*
 * Pairs a list of feed items with a State that tells whether more can load, which ids are loaded
 * and the minimum total score for each category.
 */
package com.m360.android.feed.core.entity

data class Feed(
    val items: List<FeedItem>,
    val state: State,
) {

    data class State(
        val hasMoreItemsToLoad: Boolean,
        val loadedItemIds: List<String>,
        val minTotalScore: MinTotalScore,
    )

    /**
     * Every score defaults to null, so MinTotalScore() sets none of them.
     */
    data class MinTotalScore(
        val likes: Double? = null,
        val post: Double? = null,
        val course: Double? = null,
        val program: Double? = null,
        val learningNeed: Double? = null,
    )
}
