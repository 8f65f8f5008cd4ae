/*
 * Turns one program feed item into its UI model: program id, cover image by program id, title,
 * author and optional like data. The headband prefers a "liked by" line built from the likes. When
 * the item has no likes, or the headband mapper returns nothing for them, it falls back to a
 * "published by" line naming the author. Headband texts come from the resources repository, with
 * plural forms chosen by user count.
 */
package com.m360.android.feed.ui.presenter.mapper

import com.m360.android.core.program.ui.image.ProgramImageFactory
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.feed.R
import com.m360.android.feed.core.entity.fat.FatLikes
import com.m360.android.feed.core.entity.fat.ProgramFatFeedItem
import com.m360.android.feed.ui.model.ProgramFeedItemUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel.Texts
import com.m360.android.feed.ui.presenter.mapper.component.AuthorUiModelMapper
import com.m360.android.feed.ui.presenter.mapper.component.HeadbandUiModelMapper
import com.m360.android.feed.ui.presenter.mapper.component.LikeToggleDataMapper

import javax.inject.Inject

class ProgramFeedItemUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val headbandUiModelMapper: HeadbandUiModelMapper,
    private val authorUiModelMapper: AuthorUiModelMapper,
    private val programImageFactory: ProgramImageFactory,
    private val likeToggleDataMapper: LikeToggleDataMapper,
) {
    /**
     * likeToggleData is null when the item carries no likes. The headband still falls back to the
     * publisher in that case.
     */
    fun map(programFeed: ProgramFatFeedItem): ProgramFeedItemUiModel {
        return ProgramFeedItemUiModel(
            id = programFeed.id,
            programId = programFeed.program.id,
            headband = mapHeadband(programFeed),
            author = authorUiModelMapper.map(programFeed.author, programFeed.date),
            image = programImageFactory.getImage(programFeed.program.id),
            title = programFeed.program.name,
            likeToggleData = programFeed.likes?.let { likeToggleDataMapper.map(it) },
        )
    }

    /**
     * The elvis applies to the whole if-expression, so the published headband is used when likes
     * are null or mapLikedHeadband returns null. The result can still be null if the published
     * mapping also returns null.
     */
    private fun mapHeadband(programFeed: ProgramFatFeedItem): HeadbandUiModel? {
        val likes = programFeed.likes
        return if (likes != null) {
            mapLikedHeadband(likes)
        } else {
            null
        } ?: mapPublishedHeadband(programFeed)
    }

    /**
     * Texts are passed as a builder lambda here, while the published variant passes a ready value.
     * The count is the number of liking user ids, so three ids select the plural for 3.
     */
    private fun mapLikedHeadband(likes: FatLikes): HeadbandUiModel? {
        val likingUserIds = likes.likingUserIds
        return headbandUiModelMapper.map(
            userIds = likingUserIds,
            firstUser = likes.likingUser1,
            secondUser = likes.likingUser2,
            textsBuilder = { newHeadbandTexts(likes.likingUserIds.size) },
        )
    }

    /**
     * userCount is given to the subtitle both as the plural quantity and as its format argument,
     * so 3 yields the plural form for 3 with 3 filled in. The suffix uses only the quantity.
     */
    private fun newHeadbandTexts(userCount: Int): Texts = Texts(
        suffix = resourcesRepository.getQuantityString(R.plurals.news_feed_like_suffix_syntax, userCount),
        userListTitle = resourcesRepository.getString(R.string.like_user_list_title),
        userListSubtitle = resourcesRepository.getQuantityString(R.plurals.like_user_list_subtitle, userCount, userCount),
    )

    /**
     * Builds a one-user headband from the item's author, with no second user.
     */
    private fun mapPublishedHeadband(feed: ProgramFatFeedItem): HeadbandUiModel? {
        val publisher = feed.author
        return headbandUiModelMapper.map(
            userIds = listOf(publisher.id),
            firstUser = publisher,
            secondUser = null,
            newPublishedHeadbandTexts(),
        )
    }

    /**
     * The list title and subtitle are empty strings; only the suffix text is filled.
     */
    private fun newPublishedHeadbandTexts() = Texts(
        suffix = resourcesRepository.getString(R.string.news_feed_published_new_program),
        userListTitle = "",
        userListSubtitle = "",
    )
}
