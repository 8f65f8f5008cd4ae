/*
 * Holds the display data for one program entry in the feed and implements FeedItemUiModel. Because
 * headband and likeToggleData are nullable, an item can lack either one.
 */
package com.m360.android.feed.ui.model

import com.m360.android.feed.ui.model.component.AuthorUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import com.m360.android.feed.ui.model.component.LikeToggleData
import com.m360.mobile.util.ui.Image

data class ProgramFeedItemUiModel(
    override val id: String,
    val programId: String,
    val headband: HeadbandUiModel?,
    val author: AuthorUiModel,
    val image: Image,
    val title: String,
    val likeToggleData: LikeToggleData?
) : FeedItemUiModel
