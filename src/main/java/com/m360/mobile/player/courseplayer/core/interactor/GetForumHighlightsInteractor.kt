/*
 * Loads the most-liked forum posts of a course element to show as highlights, or reports that
 * social features are off. getHighlights checks offline state and social visibility first. It then
 * reads the preferred translation config, the account user, the element's forum and all post and
 * reply authors, in that order, and stops at the first failure. Success carries up to three
 * translated posts and a map for looking up authors. Any failure becomes an M360Error, which is
 * reported and returned.
 */
package com.m360.mobile.player.courseplayer.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.forum.core.boundary.ForumRepository
import com.m360.mobile.forum.core.entity.Forum
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.core.entity.PostContent
import com.m360.mobile.forum.core.entity.toPostCollectionType
import com.m360.mobile.forum.core.interactor.ForumAutomatedTranslationsHelper
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerSocialVisibilityHelper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error

/**
 * isOffline is fixed at construction, so an instance built offline always answers Disabled without
 * calling any repository or helper.
 */
class GetForumHighlightsInteractor(
    private val accountRepository: AccountRepository,
    private val forumRepository: ForumRepository,
    private val userRepository: UserRepository,
    private val socialHelper: PlayerSocialVisibilityHelper,
    private val isOffline: Boolean,
    private val translationsHelper: ForumAutomatedTranslationsHelper
) {

    data class Request(
        val elementId: Id<ICourseElement>,
        val elementType: CourseElementType,
        val courseId: String,
        val isSocialEnabledByAttemptMode: Boolean
    )

    sealed class Response {
        object Disabled : Response()
        data class Failure(val error: M360Error) : Response()
        data class Success(
            val accountUser: AccountUser,
            val posts: List<Post>,
            val authors: Map<Id<IUser>, User>
        ) : Response()
    }

    suspend fun getHighlights(request: Request): Response {
        // The offline check comes first, so the social helper is not called at all when offline.
        val socialEnabled = !isOffline && isSocialEnabled(request)
        if (!socialEnabled) return Response.Disabled
        // A failed translation lookup does not fail the request; the default TranslationConfig is
        // used instead.
        val config = translationsHelper.getPreferredForumTranslations()
            .getOrDefault(ForumAutomatedTranslationsHelper.TranslationConfig())

        // Either.First carries a loaded value and Either.Second the Throwable. The forum is
        // requested only after the account user has loaded.
        val userAndForum: Either<Pair<AccountUser, Forum>, Throwable> =
            when (val accountUser = accountRepository.getAccountUser()) {
                is Either.First -> when (
                    val forum = forumRepository.getForum(
                        request.elementId.raw,
                        request.elementType.toPostCollectionType(),
                        null
                    )
                ) {
                    is Either.First -> Either.first(accountUser.value to forum.value)
                    is Either.Second -> Either.second(forum.value)
                }
                is Either.Second -> Either.second(accountUser.value)
            }

        val loaded: Either<Triple<AccountUser, Forum, Map<Id<IUser>, User>>, Throwable> =
            when (userAndForum) {
                is Either.First -> {
                    val (user, forum) = userAndForum.value
                    // The results from getUsers are combined into one Either. A Second here fails
                    // the whole response even though the forum loaded.
                    when (val authors = userRepository.getUsers(forum.allAuthors).combine()) {
                        is Either.First -> Either.first(Triple(user, forum, authors.value))
                        is Either.Second -> Either.second(authors.value)
                    }
                }
                is Either.Second -> Either.second(userAndForum.value)
            }

        return when (loaded) {
            is Either.First -> {
                val (user, forum, authors) = loaded.value
                Response.Success(user, takeHighlights(forum.posts, config), authors)
            }
            is Either.Second -> {
                val error = loaded.value.toM360Error()
                // The error is reported here, so callers receiving Failure need not report it
                // again.
                report(error)
                Response.Failure(error)
            }
        }
    }

    private suspend fun isSocialEnabled(request: Request): Boolean =
        socialHelper.isSocialActionsEnabled(
            request.courseId.toId(),
            request.elementType,
            request.isSocialEnabledByAttemptMode
        )

    // Most liked non-archived posts, each with its best matching translation.
    private fun takeHighlights(
        posts: List<Post>,
        translationConfig: ForumAutomatedTranslationsHelper.TranslationConfig
    ): List<Post> {
        // Archived posts are filtered out before take, so they never use a slot. For example, like
        // counts 9 (archived), 7, 5 and 2 give 7, 5 and 2. Posts with equal counts keep their
        // forum order because the sort is stable.
        return posts
            .sortedByDescending { it.likeCount }
            .filter { it.archiveDate == null }
            .take(HIGHLIGHTS_COUNT)
            .map { it.copy(body = addPostTranslation(it, translationConfig)) }
    }

    /**
     * Only translatedContentHtml changes, set to whatever bestMatch picks for this body, config
     * and author. The rest of the body is kept as is.
     */
    private fun addPostTranslation(post: Post, translationConfig: ForumAutomatedTranslationsHelper.TranslationConfig): PostContent {
        return post.body.copy(
            translatedContentHtml = translationsHelper.bestMatch(
                post.body,
                translationConfig,
                post.authorId
            )
        )
    }

    companion object {
        /**
         * This is the upper bound on highlights; fewer are returned when the forum has fewer
         * non-archived posts.
         */
        private const val HIGHLIGHTS_COUNT = 3
    }
}

// Authors of every post and reply in the forum.
private val Forum.allAuthors: Set<Id<IUser>>
    get() = posts.flatMap { it.allAuthors }.toSet()

/**
 * The post author comes first, followed by the authors of its direct replies. Duplicates stay here
 * and are removed by the Set in Forum.allAuthors.
 */
private val Post.allAuthors: List<Id<IUser>>
    get() = mutableListOf(authorId) + replies.map { it.authorId }
