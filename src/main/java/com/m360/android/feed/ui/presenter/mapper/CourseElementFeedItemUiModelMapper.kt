/*
 * Turns a course-element feed entry into the UI model for its card: the entry id, an optional
 * headband built from the reaction recap, and a preview of the element. The headband is delegated
 * to HeadbandUiModelMapper along with a lambda that builds its localized texts. Those texts insert
 * a label for the element type into plural strings chosen by the number of reacting users. The
 * preview copies the course, element and program identifiers, maps the type to an icon and formats
 * the reaction count as text.
 */
package com.m360.android.feed.ui.presenter.mapper

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.ui.CourseElementTypeIconMapper
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.feed.R
import com.m360.android.feed.core.entity.fat.CourseElementFatFeedItem
import com.m360.android.feed.ui.model.CourseElementFeedItemUiModel
import com.m360.android.feed.ui.model.component.CourseElementPreviewUiModel
import com.m360.android.feed.ui.model.component.HeadbandUiModel
import com.m360.android.feed.ui.presenter.mapper.component.HeadbandUiModelMapper
import javax.inject.Inject

internal class CourseElementFeedItemUiModelMapper @Inject constructor(
        private val headbandUiModelMapper: HeadbandUiModelMapper,
        private val resourcesRepository: ResourcesRepository,
) {

    fun map(courseElementFatFeedItem: CourseElementFatFeedItem): CourseElementFeedItemUiModel {
        return CourseElementFeedItemUiModel(
                id = courseElementFatFeedItem.id,
                headband = mapHeadband(courseElementFatFeedItem),
                courseElementPreview = mapPreview(courseElementFatFeedItem)
        )
    }

    private fun mapHeadband(courseElementFatFeedItem: CourseElementFatFeedItem): HeadbandUiModel? {
        val reactionsRecap = courseElementFatFeedItem.reactionsRecap
        // A missing recap gives an empty list, so the plural strings get a count of 0 and both
        // user slots are passed as null.
        val reactedUsers = reactionsRecap?.reactedUsers.orEmpty()
        return headbandUiModelMapper.map(
                userIds = reactedUsers,
                firstUser = reactionsRecap?.firstReactedUser,
                secondUser = reactionsRecap?.secondReactedUser,
                textsBuilder = { getHeadbandTexts(reactedUsers.size, courseElementFatFeedItem.courseElementType) },
        )
    }

    private fun getHeadbandTexts(reactedUserCount: Int, activityType: CourseElementType): HeadbandUiModel.Texts {
        val activityTypeStringResource = getElementTypeStringRepresentation(activityType)
        // Only the subtitle passes the count twice: once as the quantity that picks the plural
        // form and once as a format argument before the type label. For example, 3 users on a
        // media gives quantity 3 and arguments (3, media label). The suffix and title get only the
        // label.
        return HeadbandUiModel.Texts(
                suffix = resourcesRepository.getQuantityString(R.plurals.news_feed_reactions_suffix_syntax, reactedUserCount, activityTypeStringResource),
                userListTitle = resourcesRepository.getString(R.string.news_feed_reactions_title, activityTypeStringResource),
                userListSubtitle = resourcesRepository.getQuantityString(R.plurals.news_feed_reactions_subtitle, reactedUserCount, reactedUserCount, activityTypeStringResource)
        )
    }

    /**
     * The when has no else branch, so it must cover every type; a new type value stops compilation
     * here until it gets a label. Polls and questions share one label.
     */
    private fun getElementTypeStringRepresentation(courseElementType: CourseElementType): String {
        return resourcesRepository.getString(
                when (courseElementType) {
                    CourseElementType.SHEETS -> R.string.reaction_on_cheat_sheet
                    CourseElementType.MEDIAS -> R.string.reaction_on_media
                    CourseElementType.POLLS, CourseElementType.QUESTIONS -> R.string.reaction_on_question
                }
        )
    }

    /**
     * Author name and reaction count stay null when the author or the recap is absent; otherwise
     * the count becomes its decimal string.
     */
    private fun mapPreview(courseElementFatFeedItem: CourseElementFatFeedItem): CourseElementPreviewUiModel {
        return CourseElementPreviewUiModel(
                courseId = courseElementFatFeedItem.courseId,
                courseElementId = courseElementFatFeedItem.courseElementId,
                programId = courseElementFatFeedItem.programId,
                courseElementType = courseElementFatFeedItem.courseElementType,
                elementTypeIcon = CourseElementTypeIconMapper().map(courseElementFatFeedItem.courseElementType),
                title = courseElementFatFeedItem.courseElementName,
                authorName = courseElementFatFeedItem.author?.name,
                reactionsCount = courseElementFatFeedItem.reactionsRecap?.reactionsCount?.toString()
        )
    }
}
