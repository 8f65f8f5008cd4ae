/*
 * Converts forum API objects into domain models and turns domain mentions and preview ids into API
 * shapes. ApiForum.toModel maps each ApiPost, and each post maps its replies with its own id as
 * their postId. Post and reply dates come from the hexadecimal timestamp at the start of their
 * ids. A post whose target has no collection becomes null and is left out of the forum.
 */
@file:JvmName("ApiForumRepositoryKt")

package com.m360.mobile.forum.data

import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.forum.core.entity.Forum
import com.m360.mobile.forum.core.entity.Mention
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.data.api.ApiForum
import com.m360.mobile.forum.data.api.ApiMention
import com.m360.mobile.forum.data.api.ApiPost
import com.m360.mobile.forum.data.api.ApiPostArgs
import com.m360.mobile.forum.data.api.ApiReply
import com.m360.mobile.forum.data.api.toModel
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import kotlin.time.Duration.Companion.seconds

/**
 * mapNotNull drops posts whose conversion returned null.
 */
internal fun ApiForum.toModel(): Forum {
    return Forum(posts.mapNotNull { it.toModel() }, bestGroup?._id?.toId())
}

@Suppress("UseCheckOrError")
internal fun ApiPost.toModel(): Post? {
    // This check also makes target.collection non-null where it is used in Post.Target below.
    if (target.collection == null) {
        return null
    }

    val postId = _id.toId<Post>()
    val content = PostContent(
        contentHtml = self,
        mentions = mentions.mapMentions(),
        automatedTranslations = automatedTranslations.map {
            PostContent.Translation(
                it.lang,
                it.content,
            )
        },
        detectedLang = detectedLang,
    )
    val authorId = author.toId<IUser>()
    val date = _id.extractPostDateFromId()
    // archivedAt is parsed from an ISO 8601 string only when present, otherwise it stays null.
    val archivedAt = archivedAt?.let { Timestamp.fromIso8601String(it) }
    val groupId = group?._id?.toId<IGroup>()
    val reactorCount = likes.reactorCount
    val status = likes.status
    val likerIds = likes.likers.toIds<IUser>()
    val attachmentId = attachment?._id?.toId<IMedia>()
    // A null replies list becomes empty. Inside the lambda, this is the ApiPost, so every reply
    // gets the parent post's id.
    val replies = replies
            .orEmpty()
            .map { it.toModel(this._id.toId()) }

    val target = Post.Target(
        id = target._id.toId<Any>(),
        collectionType = target.collection.toModel(),
        authorId = target.author?.toId(),
        name = target.name,
        courseId = course?._id?.toId(),
    )

    return Post(
        id = postId,
        authorId = authorId,
        postDate = date,
        archiveDate = archivedAt,
        body = content,
        liked = status,
        likeCount = reactorCount,
        likingUserIds = likerIds,
        attachmentId = attachmentId,
        groupId = groupId,
        replies = replies,
        target = target,
    )
}

/**
 * The result lists course previews before path previews. For example, two courses and one path
 * give three previews, with the path last.
 */
internal fun mapPreviews(
    courseIds: List<Id<ICourse>>,
    pathIds: List<Id<IPath>>,
): List<ApiPostArgs.Preview> = courseIds.map { ApiPostArgs.Preview(course = it.raw) } +
        pathIds.map { ApiPostArgs.Preview(path = it.raw) }

/**
 * A null mention list maps to an empty list.
 */
private fun List<ApiMention>?.mapMentions(): List<Mention> {
    return orEmpty().map { it.toModel() }
}

private fun ApiReply.toModel(postId: Id<Post>): Reply {
    val replyId = _id.toId<Reply>()
    val content = PostContent(
        contentHtml = self,
        mentions = mentions.mapMentions(),
        automatedTranslations = automatedTranslations.map {
            PostContent.Translation(
                it.lang,
                it.content,
            )
        },
        detectedLang = detectedLang,
    )
    val authorId = author.toId<IUser>()
    // this@toModel is the ApiReply, so the date comes from the reply's own id, not its post's.
    val date = this@toModel._id.extractPostDateFromId()
    val reactorCount = likes.reactorCount
    val status = likes.status
    val likerIds = likes.likers.toIds<IUser>()
    val attachmentId = attachment?._id?.toId<IMedia>()

    return Reply(
        id = replyId,
        postId = postId,
        authorId = authorId,
        postDate = date,
        body = content,
        liked = status,
        likeCount = reactorCount,
        likingUserIds = likerIds,
        attachmentId = attachmentId,
    )
}

private const val HEXA_RADIX = 16
private const val TIMESTAMP_IN_ID_LENGTH = 8

/*
    The first 4 bytes (8 hex chars) of the id give the seconds since epoch
    when the id was generated
*/
private fun String?.extractPostDateFromId(): Timestamp? {
    // A null id gives a null date. For example, an id starting with "0000003c" gives 60 seconds,
    // which becomes 60000 ms for Timestamp. An id shorter than 8 characters makes substring throw,
    // and non-hex characters make toLong throw.
    return this?.let {
        it.substring(0, TIMESTAMP_IN_ID_LENGTH)
            .toLong(radix = HEXA_RADIX)
            .times(1.seconds.inWholeMilliseconds)
            .let(::Timestamp)
    }
}

/**
 * isGroup chooses the collection: "groups" for group mentions and "users" for all others.
 */
internal fun Mention.toApi(): ApiMention = ApiMention(
    _id = id,
    collection = if (isGroup) "groups" else "users",
    disabled = disabled,
)
