/*
 * Dispatches each FatFeedItem to whichever of the four injected mappers handles its kind. The when
 * is exhaustive because FatFeedItem is sealed, so a new kind of item stops compiling here until
 * its mapper is added. The constructor is internal, so only code in this module can build or
 * inject it.
 */
package com.m360.android.feed.ui.presenter.mapper

import com.m360.android.feed.core.entity.fat.CourseElementFatFeedItem
import com.m360.android.feed.core.entity.fat.CourseFatFeedItem
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.core.entity.fat.PostFatFeedItem
import com.m360.android.feed.core.entity.fat.ProgramFatFeedItem
import com.m360.android.feed.ui.model.FeedItemUiModel
import javax.inject.Inject

/**
 * The older feed's rows: each fat feed item mapped by the mapper of its kind, in feed order.
 */
class FeedUiModelMapper @Inject internal constructor(
    private val courseElementFeedItemUiModelMapper: CourseElementFeedItemUiModelMapper,
    private val courseFeedItemUiModelMapper: CourseFeedItemUiModelMapper,
    private val postFeedItemUiModelMapper: PostFeedItemUiModelMapper,
    private val programFeedItemUiModelMapper: ProgramFeedItemUiModelMapper,
) {
    /**
     * One row per item, in input order; an empty feed gives an empty list.
     */
    fun map(feed: List<FatFeedItem>): List<FeedItemUiModel> = feed.map { item ->
        when (item) {
            is CourseElementFatFeedItem -> courseElementFeedItemUiModelMapper.map(item)
            is CourseFatFeedItem -> courseFeedItemUiModelMapper.map(item)
            is PostFatFeedItem -> postFeedItemUiModelMapper.map(item)
            is ProgramFatFeedItem -> programFeedItemUiModelMapper.map(item)
        }
    }
}
