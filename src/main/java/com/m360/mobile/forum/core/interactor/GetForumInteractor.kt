/*
 * Builds a forum view either for a single post or for a whole collection target, then loads the
 * authors and fills in translated bodies. getForum drives the work. getPostAndBestGroup chooses
 * the path by request type. The ByPost path also loads the answerable post and, for course-element
 * targets, a CourseElementContext made from the target author, the reactions and the custom
 * reactions. Every step returns Either, and the first Either.Second ends the chain. getForum
 * converts that throwable into an M360Error, reports it and wraps it in Response.Failure.
 */
package com.m360.mobile.forum.core.interactor

import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.boundary.PostHierarchyRepository
import com.m360.mobile.forum.core.entity.CourseElementContext
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostCollectionType
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.core.entity.Reply
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper.TranslationConfig
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.reactions.core.boundary.ReactionsCustomizationRepository
import com.m360.mobile.reactions.core.boundary.ReactionsRepository
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.entity.toReactionsTargetCollection
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import kotlin.time.Duration
import com.m360.mobile.util.map
import com.m360.mobile.util.flatMap

/**
 * Holds no mutable state of its own, so each getForum call reads everything again through the
 * repositories and the translations helper.
 */
class GetForumInteractor(
    private val forumRepository: ForumRepository,
    private val postHierarchyRepository: PostHierarchyRepository,
    private val userRepository: UserRepository,
    private val reactionsRepository: ReactionsRepository,
    private val reactionsCustomizationRepository: ReactionsCustomizationRepository,
    private val translationsHelper: ForumAutomatedTranslationsHelper,
) {

    suspend fun getForum(request: Request): Response {
        // A failure to read translation preferences does not fail the forum; a default
        // TranslationConfig is used instead.
        val translationConfig = translationsHelper.getPreferredForumTranslations()
            .getOrDefault(ForumAutomatedTranslationsHelper.TranslationConfig())

        return when (val forumByGroup = getPostAndBestGroup(request)) {
            is Either.First -> {
                // The ids come back as a Set, so a user who wrote a post and three of its replies
                // is requested only once; only the authors of the posts list are gathered here.
                val authorIds = forumByGroup.value.posts.getAllAuthors()
                val usersResult = userRepository.getUsers(ids = authorIds)
                // If the combined users result is Either.Second, the whole response becomes a
                // Failure even though the posts were already loaded.
                when (val users = usersResult.combine()) {
                    is Either.First -> Either.First<Response, Throwable>(
                        value = Response.Success(
                            bestGroup = forumByGroup.value.groupId,
                            posts = forumByGroup.value.posts.map {
                                // Only body and replies change on each copy; the translated HTML
                                // is picked per author by bestMatch, and every other Post field is
                                // kept as loaded.
                                it.copy(
                                    body = addPostTranslation(
                                        post = it,
                                        translationConfig = translationConfig
                                    ),
                                    replies = addRepliesTranslations(
                                        post = it,
                                        translationConfig = translationConfig
                                    )
                                )
                            },
                            answerablePost = forumByGroup.value.answerablePost,
                            authors = users.value,
                            courseElementContext = forumByGroup.value.context
                        )
                    )

                    is Either.Second -> Either.Second<Response, Throwable>(value = users.value)
                }
            }

            is Either.Second -> Either.Second<Response, Throwable>(value = forumByGroup.value)
        }.let {
            // Both branches above meet here: a success is unwrapped, and any throwable is
            // converted once, reported once, then returned as Failure.
            when (it) {
                is Either.First -> it.value
                is Either.Second -> {
                    val error = it.value.toM360Error()
                    error.report()
                    Response.Failure(error = error)
                }
            }
        }
    }

    /**
     * Keeps the order and count of replies, replacing only each reply body's translatedContentHtml
     * with the best match for that reply's author.
     */
    private fun addRepliesTranslations(
        post: Post,
        translationConfig: TranslationConfig,
    ): List<Reply> {
        return post.replies.map { reply ->
            reply.copy(
                body = reply.body.copy(
                    translatedContentHtml = translationsHelper.bestMatch(
                        reply.body,
                        translationConfig,
                        reply.authorId
                    )
                )
            )
        }
    }

    /**
     * Same approach as for replies, but applied to the post's own body with the post author's id.
     */
    private fun addPostTranslation(post: Post, translationConfig: TranslationConfig): PostContent {
        return post.body.copy(
            translatedContentHtml = translationsHelper.bestMatch(
                post.body,
                translationConfig,
                post.authorId
            )
        )
    }

    /**
     * The post target's collection type is mapped to a course element type and then to a reactions
     * target collection, so this is meaningful only for course-element targets.
     */
    private suspend fun getCourseReactions(post: Post): Either<Reactions, Throwable> {
        return reactionsRepository.getReactions(
            targetCollection = post.target.collectionType.toCourseElementType().toReactionsTargetCollection(),
            targetId = post.target.id.raw
        )
    }

    /**
     * A null group id is still forwarded as an Id, and freshness is Duration.ZERO on every call.
     */
    private suspend fun getCustomReactions(groupId: Id<IGroup>?): Either<CustomReactions, Throwable> {
        return reactionsCustomizationRepository.getCustomReactions(
            groupId = groupId ?: Id(""),
            freshness = Duration.ZERO
        )
    }

    /**
     * Only ByPost can produce an answerablePost or a course element context; ByTarget always
     * leaves both empty.
     */
    private suspend fun getPostAndBestGroup(request: Request): Either<ForumByGroup, Throwable> {
        return when (request) {
            is Request.ByPost -> {
                // The post is fetched first; if it fails, its throwable is returned and the
                // answerable post is never requested.
                when (val post = getPostWithOriginalTarget(postId = request.postId)) {
                    is Either.First -> {
                        // Failure to fetch the answerable post is returned as Either.Second, so it
                        // is reported and turned into a Failure response by getForum.
                        val answerable = when (val found = postHierarchyRepository.getAnswerable(request.postId)) {
                            is Either.First -> found.value
                            is Either.Second -> return Either.Second(value = found.value)
                        }
                        val result =
                            ForumByGroup(
                                groupId = post.value.groupId,
                                posts = listOf(post.value),
                                answerablePost = answerable
                            )
                        // A context failure fails the whole result, because map keeps the
                        // Either.Second from getCourseElementContext.
                        if (post.value.target.collectionType.isCourseElementType()) {
                            getCourseElementContext(
                                post.value,
                            ).map { context ->
                                result.copy(
                                    context = context
                                )
                            }
                        } else {
                            Either.First(value = result)
                        }
                    }

                    is Either.Second -> Either.Second(value = post.value)
                }
            }

            is Request.ByTarget -> {
                // pathSessionId is passed through unchanged, including null.
                forumRepository.getForum(
                    postCollectionType = request.postCollectionType,
                    collectionId = request.collectionId,
                    pathSessionId = request.pathSessionId,
                )
                    .map {
                        // The repository's bestGroupId becomes the response's bestGroup.
                        ForumByGroup(
                            groupId = it.bestGroupId,
                            posts = it.posts,
                            answerablePost = null
                        )
                    }
            }
        }
    }

    private suspend fun getPostWithOriginalTarget(postId: Id<Post>): Either<Post, Throwable> {
        return postHierarchyRepository.getPostWithOriginalTarget(postId)
    }

    /**
     * Requires post.target.authorId and post.target.courseId to be non-null, since both are read
     * with !!, which throws instead of returning Either.Second.
     */
    private suspend fun getCourseElementContext(post: Post): Either<CourseElementContext, Throwable> {
        val targetAuthor = userRepository.getUser(id = post.target.authorId!!)
        // The three lookups run one after another before any result is checked, so reactions and
        // custom reactions are still fetched when the author lookup has failed.
        val reactions = getCourseReactions(post)
        val customReactions = getCustomReactions(post.groupId)

        // The first failure among author, reactions and custom reactions wins
        return targetAuthor.map { targetAuthor ->
            reactions.map { reactions ->
                customReactions.map { customReactions ->
                    CourseElementContext(
                        author = targetAuthor,
                        courseId = post.target.courseId!!,
                        reactions = reactions,
                        customReactions = customReactions
                    )
                }
            }
        }
            .flatMap { it }
            .flatMap { it }
    }

    /**
     * Success carries the data, and Failure carries the already reported error, so callers only
     * need to branch on the type.
     */
    sealed class Response {
        /**
         * authors is keyed by user id and covers the authors of posts and their replies; bestGroup
         * and courseElementContext may be null.
         */
        data class Success(
            val bestGroup: Id<IGroup>?,
            val posts: List<Post>,
            val answerablePost: Post?,
            val authors: Map<Id<IUser>, User>,
            val courseElementContext: CourseElementContext?,
        ) : Response()

        data class Failure(val error: M360Error) : Response()
    }

    /**
     * Selects between loading one post by id and loading the whole forum of a collection.
     */
    sealed class Request {
        data class ByPost(val postId: Id<Post>) : Request()
        data class ByTarget(
            val postCollectionType: PostCollectionType,
            val collectionId: String,
            val pathSessionId: String?,
        ) : Request()
    }
}

/**
 * Deduplicates author ids across all posts, for example two posts by the same user yield one id.
 */
private fun List<Post>.getAllAuthors(): Set<Id<IUser>> {
    return flatMap { post -> post.getAllAuthors() }.toSet()
}

private fun Post.getAllAuthors(): List<Id<IUser>> {
    // Puts the post author first and then each reply author in order; duplicates stay in this list
    // until the Set conversion above.
    return mutableListOf(authorId) + replies.map { reply: Reply -> reply.authorId }
}
