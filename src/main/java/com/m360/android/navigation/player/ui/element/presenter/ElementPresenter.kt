/*
 * Presents a single course element: it loads the element and any linked media, then loads the
 * user's reactions to it and lets the user add or remove reactions and comments. start() begins
 * the chain fetchElement, then loadLinkedMedia and fetchReactions. fetchReactions fills the shared
 * fields user and reactions, which every later reaction action reads. Adding or removing a
 * reaction updates the view first, then calls the interactor, and puts the previous reactions back
 * if that call fails. Coroutines run in uiScope until stop() cancels them.
 */
package com.m360.android.navigation.player.ui.element.presenter

import android.os.Handler
import androidx.annotation.StringRes

import com.m360.android.R
import com.m360.android.core.account.core.boundary.AccountRepository
import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.amplitude.AmplitudeManagerImpl
import com.m360.android.core.amplitude.model.ReactionOrigin
import com.m360.android.core.ancestors.presenter.BasePresenter
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.ReactedUser
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.core.reactions.core.interactor.PostCourseElementReactionInteractor
import com.m360.android.core.reactions.core.interactor.RemoveCourseElementReactionInteractor
import com.m360.android.core.utils.Freshness
import com.m360.android.forum.core.boundary.ForumRepository
import com.m360.android.forum.core.interactor.PostCommentOnCourseElementInteractor
import com.m360.android.navigation.player.ui.element.ElementContract
import com.m360.android.util.coroutines.OnlyActiveDispatcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The view and a Handler go to BasePresenter, which supplies presentedView, runOnWorkerThread and
 * runOnUiThreadIfViewLives. programId may be null and is passed unchanged into comment requests. A
 * null courseMode turns off reactions entirely.
 */
class ElementPresenter(
    view: ElementContract.View,
    private val flowController: ElementContract.FlowController,
    internal val accountRepository: AccountRepository,
    internal val elementRepository: CourseElementRepository,
    internal val reactionsRepository: ReactionsRepository,
    private val forumRepository: ForumRepository,
    private val amplitudeManager: AmplitudeManager,
    internal val courseElementType: CourseElementType,
    internal val elementId: String,
    internal val courseId: String,
    private val programId: String?,
    private val courseMode: ApiCourseMode?
) : BasePresenter<ElementContract.View>(view, Handler()), ElementContract.Presenter {

    /**
     * Set only after a successful, non-null element fetch.
     */
    internal var element: CourseElement? = null
    /**
     * Kept as the last confirmed state, so a failed request can restore it. While it stays null,
     * every reaction action does nothing.
     */
    internal var reactions: Reactions? = null
    /**
     * Assigned in fetchReactions before reactions is. Every read of user.id happens only once
     * reactions is non-null, so user is always initialized by then.
     */
    internal lateinit var user: ReactedUser

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling its siblings.
     */
    private val presenterJob = SupervisorJob()
    /**
     * Work launched here resumes on the main thread, so view calls made after withContext are
     * safe. The dispatcher is wrapped in OnlyActiveDispatcher.
     */
    private val uiScope = CoroutineScope(OnlyActiveDispatcher(Dispatchers.Main) + presenterJob)

    override fun start() {
        super.start()

        fetchElement()
    }

    /**
     * Runs the repository call on IO and handles the result back on the main dispatcher.
     */
    private fun fetchElement() = uiScope.launch {
        withContext(Dispatchers.IO) {
            // mapCatching(checkNotNull) turns a null element into a failure, so a missing element
            // takes the same alert path as an error.
            elementRepository.getCourseElement(
                courseElementType,
                elementId,
                courseId,
                Freshness.DEFAULT
            ).mapCatching { checkNotNull(it) }
        }.onSuccess { courseElement ->
            element = courseElement
            presentedView.initWithElement(element = courseElement)
            // Both follow-up loads start only after the element has been stored and shown.
            loadLinkedMedia(courseElement = courseElement)
            fetchReactions(courseElement)
        }.onFailure {
            presentedView.showMissingContentAlert()
        }
    }

    internal fun loadLinkedMedia(courseElement: CourseElement) = uiScope.launch {
        // With no linked media id, or when getMedia fails (getOrNull gives null), the view is
        // never called.
        courseElement.linkedMedia?.let { linkedElementId ->
            withContext(Dispatchers.IO) {
                elementRepository.getMedia(linkedElementId, Freshness.DEFAULT)
                    .getOrNull()
            }
        }?.let { mediaElement ->
            presentedView.handleLinkedMedia(linkedMedia = mediaElement)
        }
    }

    internal fun fetchReactions(courseElement: CourseElement) {
        // Reactions load only when courseMode is non-null and is neither EXAMINATION nor TRAINING,
        // and the element is not POLLS. If this check fails, reactions stays null and the reaction
        // actions do nothing.
        if (courseMode != null && courseMode != ApiCourseMode.EXAMINATION && courseMode != ApiCourseMode.TRAINING && courseElement.courseElementType != CourseElementType.POLLS) {
            runOnWorkerThread {
                // If the account lookup fails, neither user nor reactions is set.
                accountRepository.getAccountUser()
                    .onSuccess { account ->

                        user = ReactedUser(id = account.id, name = account.name)
                        val fetchedReactions = reactionsRepository.getReactions(
                            courseElementType = courseElement.courseElementType,
                            elementId = courseElement.id
                        )
                        // The view update is posted to the UI thread, and only while the view is
                        // still alive.
                        fetchedReactions.onSuccess { courseElementReactions ->
                            runOnUiThreadIfViewLives {
                                presentedView.showReactions(userId = user.id, reactions = courseElementReactions)
                            }
                        }
                        // A failed fetch stores null here, which leaves reactions turned off.
                        reactions = fetchedReactions.getOrNull()
                    }
            }
        }
    }

    override fun stop() {
        // cancelChildren cancels the running coroutines but keeps presenterJob active, so uiScope
        // can launch again after a later start().
        presenterJob.cancelChildren()
    }

    override fun onReactionSelected(reactionType: ReactionType) {
        // Works as a toggle. A type the user already has is removed; otherwise it is posted.
        uiScope.launch {
            if (hasUserAlreadyReacted(reactionType)) {
                deleteReaction(reactionType)
            } else {
                val isReactionPosted = postReaction(reactionType)
                // The comment prompt opens only after a post succeeds, and only for CONFUSED or
                // OUTDATED.
                if (isReactionPosted && shouldAskForComment(reactionType)) {
                    presentedView.askForComment(dialogTitleId = getCommentDialogTitleId(reactionType))
                }
            }
        }
    }

    @StringRes
    private fun getCommentDialogTitleId(reactionType: ReactionType): Int = when (reactionType) {
        ReactionType.CONFUSED -> R.string.reaction_comment_title_confused
        ReactionType.OUTDATED -> R.string.reaction_comment_title_outdated
        else -> throw UnsupportedOperationException("Only negative reaction requires a comment popup")
    }

    /**
     * Gives false when reactions is null. In that case user.id is never evaluated.
     */
    private fun hasUserAlreadyReacted(reactionType: ReactionType): Boolean = reactions?.getReactionTypesOfUser(user.id)?.contains(reactionType) == true

    internal suspend fun deleteReaction(reactionType: ReactionType) {
        reactions?.let { noNullInitialReactions ->
            val updatedReactions = getReactionsAfterReactionRemoved(noNullInitialReactions, reactionType)
            presentedView.showReactions(userId = user.id, reactions = updatedReactions)

            val result = RemoveCourseElementReactionInteractor(
                reactionsRepository
            ).remove(
                RemoveCourseElementReactionInteractor.Request(
                    elementId = elementId,
                    courseElementType = courseElementType,
                    reactionType = reactionType
                )
            )

            // Only Success commits the new state. Any other response puts the initial reactions
            // back in the view and shows the reaction error.
            when (result) {
                RemoveCourseElementReactionInteractor.Response.Success -> reactions = updatedReactions
                else -> {
                    presentedView.showReactions(userId = user.id, reactions = noNullInitialReactions)
                    presentedView.showReactionError()
                }
            }
        }
    }

    /**
     * Removes the current user from that type's list and sets the count to the new list size.
     * Example: likeUsers [A, me] with likeCount 2 becomes [A] and 1. The when has no else, so it
     * covers every ReactionType.
     */
    private fun getReactionsAfterReactionRemoved(reactions: Reactions, reactionType: ReactionType): Reactions {
        val reactionUsers = reactions.getUsers(reactionType).filter { it.id != user.id }
        return when (reactionType) {
            ReactionType.LIKE -> reactions.copy(likeUsers = reactionUsers, likeCount = reactionUsers.size)
            ReactionType.LEARNED -> reactions.copy(learnedUsers = reactionUsers, learnedCount = reactionUsers.size)
            ReactionType.CONFUSED -> reactions.copy(confusedUsers = reactionUsers, confusedCount = reactionUsers.size)
            ReactionType.OUTDATED -> reactions.copy(outdatedUsers = reactionUsers, outdatedCount = reactionUsers.size)
        }
    }

    internal suspend fun postReaction(reactionType: ReactionType): Boolean {
        // Gives false when reactions have not been loaded, so onReactionSelected skips the comment
        // prompt.
        return if (reactions != null) {
            reactions?.let { noNullInitialReactions ->
                val updatedReactions = getReactionsAfterReactionPosted(noNullInitialReactions, reactionType)
                presentedView.showReactions(userId = user.id, reactions = updatedReactions)

                // The origin is always ACTIVITIES from this screen.
                val request = PostCourseElementReactionInteractor.Request(
                    courseId = courseId,
                    elementId = elementId,
                    courseElementType = courseElementType,
                    reactionType = reactionType,
                    reactionOrigin = ReactionOrigin.ACTIVITIES
                )
                val result = PostCourseElementReactionInteractor(
                    reactionsRepository,
                    AmplitudeManagerImpl
                ).post(request)

                // The Boolean result tells the caller whether the reaction was saved. Only Success
                // saves the new state.
                when (result) {
                    PostCourseElementReactionInteractor.Response.Success -> {
                        reactions = updatedReactions
                        true
                    }
                    else -> {
                        presentedView.showReactions(userId = user.id, reactions = noNullInitialReactions)
                        presentedView.showReactionError()
                        false
                    }
                }
            } ?: false
        } else {
            false
        }
    }

    private fun getReactionsAfterReactionPosted(reactions: Reactions, reactionType: ReactionType): Reactions {
        // Appends the current user to that type's list and sets the count to the new size.
        // Example: [A] with count 1 becomes [A, me] and 2. It is reached only when
        // hasUserAlreadyReacted was false for this type.
        val reactionUsers = reactions.getUsers(reactionType) + user
        return when (reactionType) {
            ReactionType.LIKE -> reactions.copy(likeUsers = reactionUsers, likeCount = reactionUsers.size)
            ReactionType.LEARNED -> reactions.copy(learnedUsers = reactionUsers, learnedCount = reactionUsers.size)
            ReactionType.CONFUSED -> reactions.copy(confusedUsers = reactionUsers, confusedCount = reactionUsers.size)
            ReactionType.OUTDATED -> reactions.copy(outdatedUsers = reactionUsers, outdatedCount = reactionUsers.size)
        }
    }

    /**
     * Only the two negative types ask for a comment, matching getCommentDialogTitleId.
     */
    private fun shouldAskForComment(reactionType: ReactionType) = reactionType in listOf(ReactionType.CONFUSED, ReactionType.OUTDATED)

    override fun onCommentValidated(comment: String) {
        // Empty or whitespace-only comments are dropped with no request and no error.
        if (comment.isNotBlank()) {
            postComment(comment)
        }
    }

    private fun postComment(comment: String) = uiScope.launch {
        val request = PostCommentOnCourseElementInteractor.Request(
            courseId = courseId,
            programId = programId,
            elementId = elementId,
            courseElementType = courseElementType,
            comment = comment
        )
        val result = PostCommentOnCourseElementInteractor(forumRepository).post(request)

        when (result) {
            PostCommentOnCourseElementInteractor.Response.Success -> {
                // On success only the forum message count in the view changes. On failure the
                // reaction error message is reused.
                presentedView.incrementForumMessageCount()
            }
            else -> {
                presentedView.showReactionError()
            }
        }
    }

    override fun onReactionDetails(reactionType: ReactionType) {
        // Opens the list only when loaded reactions are not empty. The reactionType argument is
        // not used for routing.
        if (reactions != null && reactions?.isEmpty() == false) {
            reactions?.let { noNullInitialReactions -> flowController.routeToReactionsList(reactions = noNullInitialReactions, userId = user.id) }
        }
    }
}
