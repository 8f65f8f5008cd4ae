/*
 * Resolves the ids inside feed items into the users, courses and programs held in a
 * FeedDependencies snapshot, producing the matching fat item. The list overload delegates to the
 * single-item map, which dispatches on the item's subtype to a private extension per type. Those
 * extensions share helpers for likes, reaction recaps, previews and replies. Authors, liking users
 * and preview visibilities are read with getValue, so each referenced id must already be in the
 * maps or mapping throws NoSuchElementException. The dependencies therefore have to be loaded
 * before map is called.
 */
package com.m360.android.feed.core.interactor

import com.m360.android.feed.core.entity.CourseElementFeedItem
import com.m360.android.feed.core.entity.CourseFeedItem
import com.m360.android.feed.core.entity.FeedItem
import com.m360.android.feed.core.entity.Likes
import com.m360.android.feed.core.entity.PostFeedItem
import com.m360.android.feed.core.entity.ProgramFeedItem
import com.m360.android.feed.core.entity.ReactionsRecap
import com.m360.android.feed.core.entity.fat.CourseElementFatFeedItem
import com.m360.android.feed.core.entity.fat.CourseFatFeedItem
import com.m360.android.feed.core.entity.fat.FatFeedItem
import com.m360.android.feed.core.entity.fat.FatLikes
import com.m360.android.feed.core.entity.fat.FatReactionsRecap
import com.m360.android.feed.core.entity.fat.PostFatFeedItem
import com.m360.android.feed.core.entity.fat.ProgramFatFeedItem
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import javax.inject.Inject

/**
 * Turns feed items into their fat form, with the users, courses and programs they name.
 */
class FatFeedItemMapper @Inject constructor() {
    /**
     * Keeps input order and yields exactly one fat item per input item, so an empty list gives an
     * empty list.
     */
    fun map(feedItems: List<FeedItem>, feedDependencies: FeedDependencies): List<FatFeedItem> =
        feedItems.map { map(it, feedDependencies) }

    /**
     * This when is an expression with no else branch, so adding a FeedItem subtype will not
     * compile until a branch is added here.
     */
    fun map(feedItem: FeedItem, feedDependencies: FeedDependencies): FatFeedItem = when (feedItem) {
        is CourseElementFeedItem -> feedItem.toFatFeedItem(feedDependencies)
        is CourseFeedItem -> feedItem.toFatFeedItem(feedDependencies)
        is PostFeedItem -> feedItem.toFatFeedItem(feedDependencies)
        is ProgramFeedItem -> feedItem.toFatFeedItem(feedDependencies)
    }
}

/**
 * Null likes stay null, but the author and course ids must be present in the dependencies.
 */
private fun CourseFeedItem.toFatFeedItem(dependencies: FeedDependencies) =
    CourseFatFeedItem(
        id = id,
        date = date,
        likes = likes?.toFatLikes(dependencies),
        publicationDate = publicationDate,
        author = dependencies.users.getValue(authorId),
        course = dependencies.courses.getValue(courseId),
        interactions = interactions,
    )

/**
 * Carries no date or likes; only the author and the optional reactions recap are resolved.
 */
private fun CourseElementFeedItem.toFatFeedItem(dependencies: FeedDependencies) =
    CourseElementFatFeedItem(
        id = id,
        courseElementId = courseElementId,
        courseId = courseId,
        programId = programId,
        courseElementType = courseElementType,
        courseElementName = courseElementName,
        author = dependencies.users.getValue(authorId),
        reactionsRecap = reactionsRecap?.toFatReactionsRecap(dependencies),
    )

private fun ProgramFeedItem.toFatFeedItem(dependencies: FeedDependencies) =
    ProgramFatFeedItem(
        id = id,
        date = date,
        likes = likes?.toFatLikes(dependencies),
        publicationDate = publicationDate,
        author = dependencies.users.getValue(authorId),
        program = dependencies.programs.getValue(programId),
    )

/**
 * Likes and the last reply's likes are converted without a null check, while reactionsRecap is
 * passed through unresolved. When targetName is null and targetType is USERS with targetId "u1",
 * the name comes from users["u1"]; for any other type it stays null.
 */
private fun PostFeedItem.toFatFeedItem(dependencies: FeedDependencies) =
    PostFatFeedItem(
        id = id,
        date = date,
        targetId = targetId,
        // Without a target name, a user target falls back to that user's name
        targetName = targetName ?: targetId.takeIf { targetType == ApiPostCollectionType.USERS }
            ?.let { dependencies.users.getValue(it) }
            ?.name,
        targetType = targetType,
        targetElementCourseId = targetElementCourseId,
        targetElementProgramId = targetElementProgramId,
        targetElementAuthor = targetElementAuthorId?.let { dependencies.users.getValue(it) },
        author = dependencies.users.getValue(authorId),
        content = content,
        attachment = attachment,
        previews = previews.map { it.toFatPreview(dependencies) },
        lastReply = lastReply?.toFatReply(dependencies),
        responseCount = responseCount,
        likes = likes.toFatLikes(dependencies),
        reactionsRecap = reactionsRecap,
    )

/**
 * Only the first two reacted users are resolved. For ["a","b","c"], the first is a and the second
 * is b, while c remains only as an id. With one id the second is null, and with none both are
 * null.
 */
private fun ReactionsRecap.toFatReactionsRecap(dependencies: FeedDependencies) =
    FatReactionsRecap(
        reactionsCount = reactionsCount,
        reactedUsers = reactedUsers,
        firstReactedUser = reactedUsers.firstOrNull()?.let { dependencies.users.getValue(it) },
        secondReactedUser = reactedUsers.getOrNull(1)?.let { dependencies.users.getValue(it) },
    )

/**
 * Resolves the first two liking users the same way as the reactions recap, so at most two ids are
 * looked up and each of them must be in users.
 */
private fun Likes.toFatLikes(dependencies: FeedDependencies) =
    FatLikes(
        id = id,
        collection = collection,
        count = count,
        isLikedByAuthenticatedUser = isLikedByAuthenticatedUser,
        likingUserIds = likingUserIds,
        likingUser1 = likingUserIds.firstOrNull()?.let { dependencies.users.getValue(it) },
        likingUser2 = likingUserIds.getOrNull(1)?.let { dependencies.users.getValue(it) },
    )

/**
 * Picks a builder by preview type; only website previews need no dependencies.
 */
private fun PostFeedItem.Preview.toFatPreview(dependencies: FeedDependencies) =
    when (type) {
        PostFeedItem.Preview.Type.COURSE -> toFatCoursePreview(dependencies)
        PostFeedItem.Preview.Type.PROGRAM -> toFatProgramPreview(dependencies)
        PostFeedItem.Preview.Type.WEBSITE -> toFatWebsitePreview()
    }

/**
 * Here idOrWebsiteUrl holds a course id. A missing visibility throws, whereas a missing course
 * just leaves course null.
 */
private fun PostFeedItem.Preview.toFatCoursePreview(dependencies: FeedDependencies) =
    PostFatFeedItem.Preview(
        isVisible = dependencies.courseVisibilities.getValue(idOrWebsiteUrl),
        course = dependencies.courses[idOrWebsiteUrl],
        program = null,
        website = null,
    )

/**
 * Same lookup rules as course previews, reading the program maps instead.
 */
private fun PostFeedItem.Preview.toFatProgramPreview(dependencies: FeedDependencies) =
    PostFatFeedItem.Preview(
        isVisible = dependencies.programVisibilities.getValue(idOrWebsiteUrl),
        course = null,
        program = dependencies.programs[idOrWebsiteUrl],
        website = null,
    )

/**
 * Website previews are always visible and are built only from the preview's own fields.
 */
private fun PostFeedItem.Preview.toFatWebsitePreview() =
    PostFatFeedItem.Preview(
        isVisible = true,
        course = null,
        program = null,
        website = PostFatFeedItem.Preview.WebsitePreview(
            url = idOrWebsiteUrl,
            title = websiteTitle,
            imageUrl = websiteImageUrl,
        ),
    )

/**
 * The reply author must be present in users, and its likes are resolved like post likes.
 */
private fun PostFeedItem.Reply.toFatReply(dependencies: FeedDependencies) =
    PostFatFeedItem.Reply(
        date = date,
        author = dependencies.users.getValue(authorId),
        content = content,
        likes = likes.toFatLikes(dependencies),
        attachment = attachment,
    )
