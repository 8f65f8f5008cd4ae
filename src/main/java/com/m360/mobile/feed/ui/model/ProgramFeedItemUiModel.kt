/*
 * Display state for one program card in the feed, with the author, image and title to draw and
 * programId identifying the program.
 */
package com.m360.mobile.feed.ui.model

import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.feed.ui.model.component.LikeToggleData
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Image

/**
 * headband and likeToggleData are nullable, so a card may show neither, while author, image and
 * title are always present.
 */
data class ProgramFeedItemUiModel(
    override val id: String,
    val programId: Id<ProgramSession>,
    val headband: HeadbandUiModel?,
    val author: AuthorUiModel,
    val image: Image,
    val title: String,
    val likeToggleData: LikeToggleData?
) : FeedItemUiModel()
