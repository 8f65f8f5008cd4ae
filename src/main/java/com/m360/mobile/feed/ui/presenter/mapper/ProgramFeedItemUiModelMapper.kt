/*
 * Builds the feed UI model for a program feed item: the program's id and name, a session image
 * looked up from the program id, the author line and the like toggle. The headband names the
 * liking users when likes are present and that mapping yields a headband. Otherwise it falls back
 * to naming the author as publisher of a new program.
 */
package com.m360.mobile.feed.ui.presenter.mapper

import com.m360.mobile.feed.core.entity.fat.FatLikes
import com.m360.mobile.feed.core.entity.fat.ProgramFatFeedItem
import com.m360.mobile.feed.ui.model.ProgramFeedItemUiModel
import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.feed.ui.model.component.LikeToggleData
import com.m360.mobile.feed.ui.presenter.mapper.component.AuthorUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.HeadbandUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.LikeToggleDataMapper
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings

internal class ProgramFeedItemUiModelMapper(
    private val headbandUiModelMapper: HeadbandUiModelMapper,
    private val authorUiModelMapper: AuthorUiModelMapper,
    private val programImageFactory: ProgramImageFactory,
    private val likeToggleDataMapper: LikeToggleDataMapper,
) {
    /**
     * likeToggleData stays null when the item carries no likes, so the UI gets no toggle data in
     * that case.
     */
    fun map(programFeed: ProgramFatFeedItem): ProgramFeedItemUiModel {
        return ProgramFeedItemUiModel(
            id = programFeed.id,
            programId = programFeed.program.id,
            headband = mapHeadband(programFeed),
            author = authorUiModelMapper.map(programFeed.author, programFeed.date),
            image = programImageFactory.getSessionImage(programFeed.program.id.raw),
            title = programFeed.program.name,
            likeToggleData = programFeed.likes?.let { likeToggleDataMapper.map(it) },
        )
    }

    /**
     * The elvis also catches a null from mapLikedHeadband, so an item with likes can still show
     * the published headband.
     */
    private fun mapHeadband(programFeed: ProgramFatFeedItem): HeadbandUiModel? {
        return programFeed.likes?.let { mapLikedHeadband(it) }
            ?: mapPublishedHeadband(programFeed)
    }

    private fun mapLikedHeadband(
        likes: FatLikes,
    ): HeadbandUiModel? {
        // The texts are passed as a builder rather than a value. The count comes from every liking
        // user id, while only the first two users are passed in.
        return headbandUiModelMapper.map(
            userIds = likes.likingUserIds,
            firstUser = likes.likingUser1,
            secondUser = likes.likingUser2,
            textsBuilder = { newHeadbandTexts(userCount = likes.likingUserIds.size) },
        )
    }

    /**
     * The count feeds both the suffix and the subtitle lookups. For example, five liking ids give
     * userCount 5 even though at most two users are named.
     */
    private fun newHeadbandTexts(userCount: Int): HeadbandUiModel.Texts {
        return HeadbandUiModel.Texts(
            suffix = Strings.get("news_feed_like_suffix_syntax", userCount),
            userListTitle = Strings.get("like_user_list_title"),
            userListSubtitle = Strings.get("like_user_list_subtitle", userCount),
        )
    }

    /**
     * The author is the only user here, so the id list has one element and there is no second
     * user.
     */
    private fun mapPublishedHeadband(feed: ProgramFatFeedItem) =
        headbandUiModelMapper.map(
            userIds = listOf(feed.author.id),
            firstUser = feed.author,
            secondUser = null,
            texts = newPublishedHeadbandTexts(),
        )

    /**
     * The user list title and subtitle are left empty; only the suffix text is looked up.
     */
    private fun newPublishedHeadbandTexts() =
        HeadbandUiModel.Texts(
            suffix = Strings.get("news_feed_published_new_program"),
            userListTitle = "",
            userListSubtitle = "",
        )
}
