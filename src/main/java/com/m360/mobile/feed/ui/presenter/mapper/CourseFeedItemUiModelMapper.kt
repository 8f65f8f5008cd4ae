/*
 * Turns a course feed item into the course card's UI model. A display mode is first chosen from
 * whether the item has interactions and how old its publication is, then each field mapper checks
 * that mode to decide whether the author, headband, interacting-user row, counts and like toggle
 * appear. Portraits, course images and headbands come from the injected factories and mappers, and
 * texts from Strings resources. Because the mode compares against Timestamp.now(), mapping the
 * same item can give a different result once it crosses the 14-day mark.
 */
package com.m360.mobile.feed.ui.presenter.mapper

import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.feed.core.entity.CourseInteractions
import com.m360.mobile.feed.core.entity.fat.CourseFatFeedItem
import com.m360.mobile.feed.core.entity.fat.FatLikes
import com.m360.mobile.feed.ui.model.CourseFeedItemUiModel
import com.m360.mobile.feed.ui.model.component.AuthorUiModel
import com.m360.mobile.feed.ui.model.component.HeadbandUiModel
import com.m360.mobile.feed.ui.model.component.UsersUiModel
import com.m360.mobile.feed.ui.presenter.mapper.component.HeadbandUiModelMapper
import com.m360.mobile.feed.ui.presenter.mapper.component.LikeToggleDataMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration.Companion.days

class CourseFeedItemUiModelMapper(
    private val userImageFactory: UserImageFactory,
    private val courseImageFactory: CourseImageFactory,
    private val timeToTextMapper: TimeToTextMapper,
    private val headbandUiModelMapper: HeadbandUiModelMapper,
    private val likeToggleDataMapper: LikeToggleDataMapper,
) {

    fun map(courseFeed: CourseFatFeedItem): CourseFeedItemUiModel {
        // Mode is computed once and passed to every helper, so all parts of the card agree on one
        // layout.
        val mode = getMode(courseFeed)
        val hasInteractions = courseFeed.interactions?.hasInteractions() ?: false

        // Counts are hidden unless interactions exist; comments are also hidden in LIKED mode, and
        // the like toggle is dropped in REACTED mode.
        return CourseFeedItemUiModel(
            id = courseFeed.id,
            courseId = courseFeed.course.id,
            author = mapAuthor(courseFeed, mode),
            headband = mapHeadband(courseFeed, mode),
            interactingUsers = mapInteractingUsers(courseFeed, mode),
            title = courseFeed.course.name,
            reactionsCount = courseFeed.interactions
                ?.reactionsCount
                ?.let(Strings::format)
                ?.takeIf { hasInteractions },
            commentsCount = courseFeed.interactions
                ?.commentsCount
                ?.let(Strings::format)
                ?.takeIf { mode != Mode.LIKED && hasInteractions },
            likeToggleData = courseFeed
                .likes
                ?.let(likeToggleDataMapper::map)
                ?.takeUnless { mode == Mode.REACTED },
            date = courseFeed.date,
            image = courseImageFactory.getImage(courseFeed.course.id),
            reactions = courseFeed.reactionsTypes.orEmpty()
                .associateWith { courseFeed.customReactions[it] },
        )
    }

    /**
     * Null interactions give LIKED. Interactions without activity give PUBLISHED. Activity on an
     * item published within 14 days also gives PUBLISHED; older than that gives REACTED. For
     * example, an item published 20 days ago with comments is REACTED.
     */
    private fun getMode(feed: CourseFatFeedItem): Mode {
        val hasInteractions = feed.interactions?.hasInteractions() ?: return Mode.LIKED
        if (hasInteractions) {
            val isRecent = (feed.publicationDate + 14.days) > Timestamp.now()
            if (!isRecent) {
                return Mode.REACTED
            }
        }

        return Mode.PUBLISHED
    }

    /**
     * REACTED cards show the interacting-user row instead of an author.
     */
    private fun mapAuthor(courseFeed: CourseFatFeedItem, mode: Mode): AuthorUiModel? {
        if (mode == Mode.REACTED) return null

        return AuthorUiModel(
            userId = courseFeed.author.id,
            userImage = userImageFactory.getPortrait(courseFeed.author.id),
            userName = courseFeed.author.name,
            userJob = courseFeed.author.job,
            authoredAt = timeToTextMapper.getDurationText(courseFeed.date, DurationTextMode.Long),
            targetName = null,
        )
    }

    private fun mapHeadband(
        courseFeed: CourseFatFeedItem,
        mode: Mode,
    ): HeadbandUiModel? = when (mode) {
        // Yields null when the item has no likes, so the card shows no headband.
        Mode.LIKED -> mapLikedHeadband(courseFeed)
        Mode.PUBLISHED -> mapPublishedHeadband(courseFeed)
        Mode.REACTED -> null
    }

    private fun mapLikedHeadband(courseFeed: CourseFatFeedItem): HeadbandUiModel? =
        courseFeed.likes?.let { likes ->
            headbandUiModelMapper.map(
                userIds = likes.likingUserIds,
                firstUser = likes.likingUser1,
                secondUser = likes.likingUser2,
                textsBuilder = { newLikedHeadbandTexts(likes) },
            )
        }

    private fun newLikedHeadbandTexts(likes: FatLikes): HeadbandUiModel.Texts {
        // The number of liking user ids selects the plural form; three ids pick the form for 3.
        val countPlural = likes.likingUserIds.size
        return HeadbandUiModel.Texts(
            suffix = Strings.get(
                "news_feed_like_suffix_syntax",
                countPlural,
            ),
            userListTitle = Strings.get("like_user_list_title"),
            userListSubtitle = Strings.get(
                "like_user_list_subtitle",
                countPlural,
            ),
        )
    }

    /**
     * The author is the only user, so the headband lists a single person.
     */
    private fun mapPublishedHeadband(courseFeed: CourseFatFeedItem) =
        headbandUiModelMapper.map(
            userIds = listOf(courseFeed.author.id),
            firstUser = courseFeed.author,
            secondUser = null,
            texts = newPublishedHeadbandTexts(),
        )

    private fun newPublishedHeadbandTexts(): HeadbandUiModel.Texts =
        HeadbandUiModel.Texts(
            suffix = Strings.get("news_feed_published_new_course"),
            userListTitle = "",
            userListSubtitle = "",
        )

    private fun mapInteractingUsers(courseFeed: CourseFatFeedItem, mode: Mode): UsersUiModel? {
        // Only REACTED cards get this row; it is also null if interactions are missing.
        if (mode != Mode.REACTED) return null

        return courseFeed.interactions?.let { interactions ->
            UsersUiModel(
                authorImages = interactions.authorIds.map(userImageFactory::getPortrait),
                text = getUsersText(interactions),
            )
        }
    }

    /**
     * Branch order matters: zero comments is checked first, so an item with 0 comments and 0
     * reactions still gets the reactions text with count 0. For example, 4 reactions and 2
     * comments fall through to the combined text with both counts.
     */
    private fun getUsersText(interactions: CourseInteractions): String = when {
        interactions.commentsCount == 0 -> {
            Strings.get(
                "news_feed_course_reactions",
                interactions.reactionsCount,
            )
        }

        interactions.reactionsCount == 0 -> {
            Strings.get(
                "news_feed_course_comments",
                interactions.commentsCount,
            )
        }

        else -> {
            // Both counts are spread into the format arguments, reactions first and comments
            // second.
            Strings.format(
                "news_feed_course_reactions_comments",
                *arrayOf(interactions.reactionsCount, interactions.commentsCount),
            )
        }
    }

    /**
     * Selects the card layout; getMode is the only place a value is chosen.
     */
    private enum class Mode {
        LIKED,
        PUBLISHED,
        REACTED,
    }
}
