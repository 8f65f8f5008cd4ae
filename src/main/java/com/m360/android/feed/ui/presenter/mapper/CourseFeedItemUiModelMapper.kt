/*
 * Builds the UI model for a course feed card. First it picks one of three display modes from the
 * item's interactions and publication age, and that mode then gates each part of the card. LIKED
 * and PUBLISHED cards show the author and a headband, from the liking users or from the author
 * alone. REACTED cards drop the author and headband and show a row of interacting users' avatars
 * with a count summary instead. Like-toggle data is built only outside REACTED, and only when
 * likes exist.
 */
package com.m360.android.feed.ui.presenter.mapper

import androidx.annotation.VisibleForTesting
import com.m360.android.core.course.ui.image.CourseImageFactory
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.core.utils.time.TimeToTextMapper
import com.m360.android.feed.R
import com.m360.android.feed.core.entity.CourseInteractions
import com.m360.android.feed.core.entity.fat.CourseFatFeedItem
import com.m360.android.feed.core.entity.fat.FatLikes
import com.m360.android.feed.ui.model.CourseFeedItemUiModel
import com.m360.android.feed.ui.model.component.AuthorUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import com.m360.android.feed.ui.model.component.UsersUiModel
import com.m360.android.feed.ui.presenter.mapper.component.HeadbandUiModelMapper
import com.m360.android.feed.ui.presenter.mapper.component.LikeToggleDataMapper
import javax.inject.Inject

internal class CourseFeedItemUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val userImageFactory: UserImageFactory,
    private val courseImageFactory: CourseImageFactory,
    private val timeToTextMapper: TimeToTextMapper,
    private val headbandUiModelMapper: HeadbandUiModelMapper,
    private val likeToggleDataMapper: LikeToggleDataMapper,
) {

    /**
     * The mode is computed once and passed to each part mapper, so all parts of one card agree on
     * a single mode.
     */
    fun map(courseFeed: CourseFatFeedItem): CourseFeedItemUiModel {
        val mode: Mode = getMode(courseFeed)

        val interactions = courseFeed.interactions
        val hasInteractions = if (interactions != null && interactions.hasInteractions()) {
            true
        } else {
            false
        }

        return CourseFeedItemUiModel(
            id = courseFeed.id,
            courseId = courseFeed.course.id,
            author = mapAuthor(courseFeed = courseFeed, mode = mode),
            headband = mapHeadband(courseFeed = courseFeed, mode = mode),
            interactingUsers = mapInteractingUsers(courseFeed = courseFeed, mode = mode),
            image = courseImageFactory.getImage(courseId = courseFeed.course.id),
            title = courseFeed.course.name,
            reactionsCount = if (interactions != null && hasInteractions) {
                interactions.reactionsCount.toString()
            } else {
                null
            },
            commentsCount = if (interactions != null && mode != Mode.LIKED && hasInteractions) {
                interactions.commentsCount.toString()
            } else {
                null
            },
            likeToggleData = if (courseFeed.likes != null && mode != Mode.REACTED) {
                likeToggleDataMapper.map(courseFeed.likes)
            } else {
                null
            },
        )
    }

    // Items with interactions whose publication is at least two weeks old are shown as reacted
    private fun getMode(feed: CourseFatFeedItem): Mode {
        // No interactions means LIKED. With interactions, age only matters when there is activity.
        // For example, activity and publication 15 days ago gives REACTED, 10 days ago gives
        // PUBLISHED, and no activity gives PUBLISHED at any age.
        return when (feed.interactions) {
            null -> Mode.LIKED
            else -> {
                val isPublished = feed.interactions.hasInteractions() && !feed.publicationDate.plusWeeks(2).isAfterNow
                if (isPublished) Mode.REACTED else Mode.PUBLISHED
            }
        }
    }

    /**
     * The relative time comes from the feed item's date rather than its publication date, and
     * targetName is always null here.
     */
    private fun mapAuthor(courseFeed: CourseFatFeedItem, mode: Mode): AuthorUiModel? {
        return when (mode) {
            Mode.REACTED -> null
            else -> AuthorUiModel(
                userId = courseFeed.author.id,
                userImage = userImageFactory.getPortrait(userId = courseFeed.author.id),
                userName = courseFeed.author.name,
                userJob = courseFeed.author.job,
                authoredAt = timeToTextMapper.getRelativeTimeText(courseFeed.date),
                targetName = null,
            )
        }
    }

    /**
     * REACTED returns no headband because mapInteractingUsers fills that role for it.
     */
    private fun mapHeadband(courseFeed: CourseFatFeedItem, mode: Mode): HeadbandUiModel? {
        return when (mode) {
            Mode.LIKED -> mapLikedHeadband(courseFeed = courseFeed)
            Mode.PUBLISHED -> mapPublishedHeadband(courseFeed = courseFeed)
            Mode.REACTED -> null
        }
    }

    /**
     * Absent likes produce no headband. Otherwise the liking user list and the first two liking
     * users go to the shared headband mapper.
     */
    private fun mapLikedHeadband(courseFeed: CourseFatFeedItem): HeadbandUiModel? {
        return if (courseFeed.likes != null) {
            headbandUiModelMapper.map(
                userIds = courseFeed.likes.likingUserIds,
                firstUser = courseFeed.likes.likingUser1,
                secondUser = courseFeed.likes.likingUser2,
                textsBuilder = { newLikedHeadbandTexts(likes = courseFeed.likes) }
            )
        } else {
            null
        }
    }

    @VisibleForTesting
    internal fun newLikedHeadbandTexts(likes: FatLikes): HeadbandUiModel.Texts {
        // The count is the number of liking user ids. The subtitle passes it both as the plural
        // quantity and as the format argument, so 1 like and 5 likes pick different forms.
        val likeCount = likes.likingUserIds.size
        return HeadbandUiModel.Texts(
            suffix = resourcesRepository.getQuantityString(R.plurals.news_feed_like_suffix_syntax, likeCount),
            userListTitle = resourcesRepository.getString(R.string.like_user_list_title),
            userListSubtitle = resourcesRepository.getQuantityString(R.plurals.like_user_list_subtitle, likeCount, likeCount)
        )
    }

    /**
     * The author is both the only user id and the first user. The texts come from a method
     * reference that needs no arguments.
     */
    private fun mapPublishedHeadband(courseFeed: CourseFatFeedItem): HeadbandUiModel? {
        return headbandUiModelMapper.map(
            userIds = listOf(courseFeed.author.id),
            firstUser = courseFeed.author,
            secondUser = null,
            textsBuilder = ::newPublishedHeadbandTexts,
        )
    }

    /**
     * Empty title and subtitle: a published headband has no user-list strings.
     */
    private fun newPublishedHeadbandTexts(): HeadbandUiModel.Texts {
        return HeadbandUiModel.Texts(
            suffix = resourcesRepository.getString(R.string.news_feed_published_new_course),
            userListTitle = "",
            userListSubtitle = ""
        )
    }

    private fun mapInteractingUsers(courseFeed: CourseFatFeedItem, mode: Mode): UsersUiModel? {
        return if (mode == Mode.REACTED) {
            val interactions = courseFeed.interactions
            if (interactions != null) {
                val authorIds = interactions.authorIds
                // One portrait per author id, kept in the same order as interactions.authorIds.
                val avatars = authorIds.map { authorId ->
                    userImageFactory.getPortrait(userId = authorId)
                }
                return UsersUiModel(
                    authorImages = avatars,
                    text = getUsersText(interactions = interactions)
                )
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun getUsersText(interactions: CourseInteractions): String {
        // Zero comments is checked first, so zero reactions and zero comments together fall into
        // the reactions plural with 0. For example, 2 reactions and 0 comments use the reactions
        // plural, 0 and 3 use the comments plural, and 2 and 3 use the combined string.
        return when {
            interactions.commentsCount == 0 -> resourcesRepository.getQuantityString(
                R.plurals.news_feed_course_reactions, interactions.reactionsCount, interactions.reactionsCount
            )
            interactions.reactionsCount == 0 -> resourcesRepository.getQuantityString(
                R.plurals.news_feed_course_comments, interactions.commentsCount, interactions.commentsCount
            )
            else -> resourcesRepository.getString(
                R.string.news_feed_course_reactions_comments, interactions.reactionsCount, interactions.commentsCount
            )
        }
    }

    @VisibleForTesting
    enum class Mode {
        LIKED,
        PUBLISHED,
        REACTED
    }
}
