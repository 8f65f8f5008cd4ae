/*
 * Every implementation carries a string id that names its row.
 */
package com.m360.android.feed.ui.model

/**
 * A row of the feed list.
 */
interface FeedItemUiModel {
    val id: String
}
