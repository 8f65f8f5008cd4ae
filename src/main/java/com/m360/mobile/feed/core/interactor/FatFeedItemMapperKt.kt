/*
 * Turns feed entities that carry only ids into fat items whose authors, courses, paths, groups and
 * likers are resolved from FeedDependencies. Scalar fields are copied across, while nested likes,
 * previews and the last reply go to private helpers that take the same dependencies. Lookups via
 * getValue expect the entry to exist, while bracket lookups such as courses[...] and paths[...]
 * can leave a field null.
 */
package com.m360.mobile.feed.core.interactor

import com.m360.mobile.feed.core.entity.CourseFeedItem
import com.m360.mobile.feed.core.entity.Likes
import com.m360.mobile.feed.core.entity.PostFeedItem
import com.m360.mobile.feed.core.entity.fat.CourseFatFeedItem
import com.m360.mobile.feed.core.entity.fat.FatLikes
import com.m360.mobile.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.id.toId
import com.m360.mobile.pin.core.model.canUserManagePinnedPost

/**
 * Reaction types use a bracket lookup by courseId, so a course with no entry gets null there.
 */
internal fun CourseFeedItem.toFatFeedItem(dependencies: FeedDependencies) = CourseFatFeedItem(
    id = id,
    date = date,
    likes = likes?.toFatLikes(dependencies),
    publicationDate = publicationDate,
    author = dependencies.users.getValue(authorId),
    course = dependencies.courses.getValue(courseId),
    interactions = interactions,
    reactionsTypes = dependencies.courseReactionsTypes[courseId],
    customReactions = dependencies.customReactions
)

internal fun PostFeedItem.toFatFeedItem(dependencies: FeedDependencies) = PostFatFeedItem(
    id = id,
    date = date,
    targetId = targetId,
    targetName = targetName ?: if (targetType == PostCollectionType.Users) {
        dependencies.users.getValue(targetId.toId()).name
    } else {
        null
    },
    targetType = targetType,
    targetElementCourseId = targetElementCourseId,
    targetElementAuthor = targetElementAuthorId?.run(dependencies.users::getValue),
    author = dependencies.users.getValue(authorId),
    content = content,
    attachment = attachment,
    previews = previews.map { it.toFatPreview(dependencies) },
    lastReply = lastReply?.toFatReply(dependencies),
    responseCount = responseCount,
    likes = likes.toFatLikes(dependencies),
    reactionsRecap = reactionsRecap,
    customReactions = dependencies.customReactions,
    pinnedDate = pinnedDate,
    isPinStatusChangeable = targetType == PostCollectionType.Groups &&
        dependencies.groups.getValue(targetId.toId()).canUserManagePinnedPost(dependencies.accountUser.id),
    false
)

/**
 * Only the first two liking users are resolved. One id leaves likingUser2 null, and no ids leave
 * both null.
 */
private fun Likes.toFatLikes(dependencies: FeedDependencies): FatLikes = FatLikes(
    id = id,
    collection = collection,
    count = count,
    isLikedByAuthenticatedUser = isLikedByAuthenticatedUser,
    likingUserIds = likingUserIds,
    likingUser1 = likingUserIds.firstOrNull()?.run(dependencies.users::getValue),
    likingUser2 = likingUserIds.getOrNull(1)?.let(dependencies.users::getValue)
)

/**
 * Website previews keep idOrWebsiteUrl as a URL, while path and course previews read it as an id.
 */
private fun PostFeedItem.Preview.toFatPreview(dependencies: FeedDependencies): PostFatFeedItem.Preview =
    when (type) {
        PostFeedItem.Preview.Type.PATH -> toFatPathPreview(dependencies)
        PostFeedItem.Preview.Type.COURSE -> toFatCoursePreview(dependencies)
        PostFeedItem.Preview.Type.WEBSITE -> toFatWebsitePreview
    }

private val PostFeedItem.Preview.toFatWebsitePreview: PostFatFeedItem.Preview
    get() = PostFatFeedItem.Preview(
        isVisible = true,
        course = null,
        path = null,
        website = PostFatFeedItem.Preview.WebsitePreview(
            url = idOrWebsiteUrl,
            title = websiteTitle,
            imageUrl = websiteImageUrl
        )
    )

private fun PostFeedItem.Preview.toFatCoursePreview(dependencies: FeedDependencies): PostFatFeedItem.Preview =
    PostFatFeedItem.Preview(
        isVisible = dependencies.courseVisibilities.getValue(idOrWebsiteUrl.toId()),
        course = dependencies.courses[idOrWebsiteUrl.toId()],
        path = null,
        website = null
    )

private fun PostFeedItem.Preview.toFatPathPreview(dependencies: FeedDependencies): PostFatFeedItem.Preview =
    PostFatFeedItem.Preview(
        isVisible = true,
        course = null,
        path = dependencies.paths[idOrWebsiteUrl.toId()],
        website = null
    )

private fun PostFeedItem.Reply.toFatReply(dependencies: FeedDependencies): PostFatFeedItem.Reply =
    PostFatFeedItem.Reply(
        id = id,
        date = date,
        author = dependencies.users.getValue(authorId),
        content = content,
        likes = likes.toFatLikes(dependencies),
        attachment = attachment
    )
