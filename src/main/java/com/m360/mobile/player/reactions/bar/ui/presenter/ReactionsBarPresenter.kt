/*
 * Drives a reactions bar for one course element: start records the target and loads its reactions,
 * and the mapped result is published through a state flow that begins as Disabled. Taps become
 * delete or post requests, but CONFUSED and OUTDATED first emit a navigation event asking for a
 * comment, and they are only posted once onReactionCommentValidated is called. Each successful
 * post or delete launches an achievement update and reloads the reactions, while failures emit
 * ShowError events with string keys. The last loaded response is kept so that later calls can read
 * the custom comment questions and the recap target.
 */
package com.m360.mobile.player.reactions.bar.ui.presenter

import com.m360.mobile.achievements.core.entity.Achievement
import com.m360.mobile.achievements.core.interactor.UpdateAchievementInteractor
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.reactions.bar.navigation.ReactionsBarNavigation
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.entity.toReactionsTargetCollection
import com.m360.mobile.reactions.core.interactor.DeleteReactionInteractor
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.core.interactor.PostReactionInteractor
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Delegating to the injected UI scope means every launch here runs in that scope and is cancelled
 * with it.
 */
class ReactionsBarPresenter(
    uiScope: CoroutineScope,
    private val getReactions: GetReactionsInteractor,
    private val postReaction: PostReactionInteractor,
    private val deleteReaction: DeleteReactionInteractor,
    private val updateAchievement: UpdateAchievementInteractor,
    private val coursePlayerRepository: CoursePlayerRepository,
    private val uiModelMapper: PlayerReactionUiModelMapper,
    private val isOffline: Boolean,
) : CoroutineScope by uiScope {

    /**
     * These are set only by start, and the handlers that build requests read them, so calling
     * those handlers before start throws UninitializedPropertyAccessException.
     */
    private lateinit var courseId: Id<ICourse>
    private lateinit var elementId: Id<ICourseElement>
    private lateinit var elementType: CourseElementType
    private var isSocialEnabledByAttemptMode: Boolean = false
    /**
     * This is null until the first load finishes and is replaced on every reload; askForComment
     * and onReactionRecapSelected read it.
     */
    private var response: GetReactionsInteractor.Response? = null

    private val _uiModel =
        MutableStateFlow<ReactionsBarUiModel>(ReactionsBarUiModel.Disabled)
    val uiModel: KmpStateFlow<ReactionsBarUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, events emitted while nothing is collecting are dropped, and emit
     * suspends until the current collectors take the event.
     */
    private val _navigation = MutableSharedFlow<ReactionsBarNavigation>()
    val navigation: KmpFlow<ReactionsBarNavigation> = KmpFlow(_navigation)

    fun start(
        courseId: Id<ICourse>,
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        isSocialEnabledByAttemptMode: Boolean,
    ) {
        this.elementId = elementId
        this.elementType = elementType
        this.courseId = courseId
        this.isSocialEnabledByAttemptMode = isSocialEnabledByAttemptMode
        // Loading runs in its own coroutine, so start returns before the UI model changes.
        loadReactions()
    }

    private fun loadReactions() {
        launch {
            val request = GetReactionsInteractor.Request(
                targetCollection = elementType.toReactionsTargetCollection(),
                targetId = elementId.raw,
                courseId = courseId,
                isOffline = isOffline,
                isSocialEnabledByAttemptMode = isSocialEnabledByAttemptMode,
            )
            response = getReactions.execute(request)
            // The mapper receives whatever kind of response came back and produces the bar's
            // model, which replaces the Disabled default.
            val model = uiModelMapper.map(response!!)
            _uiModel.value = model
        }
    }

    /**
     * wasSelected tells whether this reaction is already active. For example, LIKE with
     * wasSelected false is posted directly, CONFUSED with false only emits AskForComment, and any
     * type with true is deleted.
     */
    fun onReactionSelected(reaction: PlayerReactionsUiModel.ReactionViewType, wasSelected: Boolean) {
        launch {
            val reactionType = reaction.toEntityType()
            if (wasSelected) removeReaction(reactionType)
            else {
                if (reactionType in listOf(Reactions.Type.CONFUSED, Reactions.Type.OUTDATED)) {
                    askForComment(reactionType)
                } else {
                    postReaction(reactionType)
                }
            }
        }
    }

    private suspend fun removeReaction(reactionType: Reactions.Type) {
        val request = DeleteReactionInteractor.Request(
            targetCollection = elementType.toReactionsTargetCollection(),
            targetId = elementId.raw,
            reactionType = reactionType,
        )
        // Both sealed outcomes are handled. Success leads to the achievement update and a reload,
        // and Failure only emits an error key with no reload.
        when (deleteReaction.execute(request)) {
            is DeleteReactionInteractor.Response.Success -> onReactionRemoved()
            is DeleteReactionInteractor.Response.Failure -> {
                _navigation.emit(ReactionsBarNavigation.ShowError("reaction_remove_failed"))
            }
        }
    }

    private fun onReactionRemoved() {
        // The achievement update runs in a separate coroutine, so the reload below starts without
        // waiting for it.
        launch {
            updateAchievement.execute(
                UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN),
            )
        }
        loadReactions()
    }

    private suspend fun postReaction(
        reactionType: Reactions.Type,
        comment: String? = null,
    ) {
        // pathSessionId is sent only when the current attempt's context is a Path. If there is no
        // attempt or it has another context, the value is null.
        val attemptContext = coursePlayerRepository.attempt?.context
        val request = PostReactionInteractor.Request(
            targetCollection = elementType.toReactionsTargetCollection(),
            targetId = elementId.raw,
            reactionType = reactionType,
            courseId = courseId.raw,
            comment = comment,
            pathSessionId = (attemptContext as? AttemptContext.Path)?.pathSessionId,
        )
        when (postReaction.execute(request)) {
            is PostReactionInteractor.Response.Success -> onReactionPosted(reactionType)
            is PostReactionInteractor.Response.Failure -> {
                _navigation.emit(ReactionsBarNavigation.ShowError("reaction_add_failed"))
            }
        }
    }

    private fun onReactionPosted(reactionType: Reactions.Type) {
        launch {
            updateAchievement.execute(
                UpdateAchievementInteractor.Request(Achievement.Type.REACTIONS_GIVEN),
            )
            // This animation event is emitted only after the achievement update has returned,
            // because both steps share one coroutine.
            _navigation.emit(ReactionsBarNavigation.AnimateReactedUsers(reactionType.toViewType()))
        }
        loadReactions()
    }

    private fun askForComment(reactionType: Reactions.Type) {
        // The comment question is a media id taken from the custom reactions. It is null when no
        // load has finished or the last load did not succeed.
        val commentQuestion = when (reactionType) {
            Reactions.Type.OUTDATED -> (response as? GetReactionsInteractor.Response.Success)?.customReactions?.outdatedMediaId
            Reactions.Type.CONFUSED -> (response as? GetReactionsInteractor.Response.Success)?.customReactions?.confusedMediaId
            else -> null
        }
        launch {
            _navigation.emit(
                ReactionsBarNavigation.AskForComment(
                    elementId,
                    elementType.toReactionsTargetCollection(),
                    reactionType,
                    commentQuestion,
                ),
            )
        }
    }

    /**
     * This completes the comment flow started by askForComment. The type arrives as a view type
     * and is converted back before posting with the comment.
     */
    fun onReactionCommentValidated(reactionType: PlayerReactionsUiModel.ReactionViewType, comment: String) {
        launch {
            postReaction(reactionType.toEntityType(), comment)
        }
    }

    /**
     * Cancelling posts nothing; the bar's model stays as it was and only an error event is
     * emitted.
     */
    fun onReactionCommentCancelled() {
        launch {
            _navigation.emit(ReactionsBarNavigation.ShowError("negative_reaction_without_comment_cancelled"))
        }
    }

    fun onReactionRecapSelected() {
        // If reactions are not loaded or the load failed, this returns without navigating.
        // Otherwise the summary target id comes from the response rather than from elementId.
        val successResponse = response as? GetReactionsInteractor.Response.Success ?: return
        launch {
            _navigation.emit(
                ReactionsBarNavigation.ToReactionSummary(
                    elementId = successResponse.targetId.toId(),
                    elementType = elementType,
                ),
            )
        }
    }

    /**
     * This when covers all four view types and maps each one to the entity type with the same
     * name.
     */
    private fun PlayerReactionsUiModel.ReactionViewType.toEntityType() = when (this) {
        PlayerReactionsUiModel.ReactionViewType.LIKE -> Reactions.Type.LIKE
        PlayerReactionsUiModel.ReactionViewType.LEARNED -> Reactions.Type.LEARNED
        PlayerReactionsUiModel.ReactionViewType.OUTDATED -> Reactions.Type.OUTDATED
        PlayerReactionsUiModel.ReactionViewType.CONFUSED -> Reactions.Type.CONFUSED
    }
}
