/*
 * Presents the reaction summary for a course element. `start` stores the element id and type, then
 * loads; `refresh` repeats the load with the stored values, so `start` must run first. Each load
 * publishes `Loading`, then fetches reactions in a coroutine and replaces it with `Failure`,
 * `Empty` or `Success`. Selecting a user emits a profile navigation event on a separate shared
 * flow.
 */
package com.m360.mobile.reactions.ui.summary.presenter

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.UserUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.UserNavigation
import com.m360.mobile.reactions.core.entity.CustomReactions
import com.m360.mobile.reactions.core.entity.Reactions
import com.m360.mobile.reactions.core.entity.toReactionsTargetCollection
import com.m360.mobile.reactions.core.interactor.GetReactionsInteractor
import com.m360.mobile.reactions.ui.summary.ReactionSummaryUiModel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.time.Duration

class ReactionSummaryPresenter(
    uiScope: CoroutineScope,
    private val getReactions: GetReactionsInteractor,
    private val reactionListListsMapper: ReactedUsersListsMapper,
    private val titleMapper: ReactionSummaryTitleMapper,
) : CoroutineScope by uiScope {

    /**
     * Set only by `start`; a `refresh` before `start` throws, because reading an uninitialized
     * lateinit property fails.
     */
    private lateinit var elementId: Id<ICourseElement>
    private lateinit var elementType: CourseElementType

    private val _uiModel = MutableStateFlow<ReactionSummaryUiModel>(ReactionSummaryUiModel.Empty)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<UserNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start(elementId: Id<ICourseElement>, elementType: CourseElementType) {
        this.elementId = elementId
        this.elementType = elementType
        loadReactions()
    }

    fun refresh() {
        loadReactions()
    }

    private fun loadReactions() {
        // `Loading` is set synchronously before the fetch launches. If loads overlap, whichever
        // finishes last sets the final model.
        _uiModel.value = ReactionSummaryUiModel.Loading
        launch {
            val success = getReactionsList(elementId, elementType)
            // A null `success` (a failed or disabled response) leaves `reactions` null, which
            // `getUiModel` turns into `Failure`.
            _uiModel.value = getUiModel(success?.reactions, success?.customReactions)
        }
    }

    private fun getUiModel(
        reactions: Reactions?,
        customReactions: CustomReactions?,
    ): ReactionSummaryUiModel {
        // Order matters: the null check comes first, so `isEmpty` is only called on a real result.
        // Non-empty reactions get both mapped user lists and a title chosen by `elementType`.
        return when {
            reactions == null -> ReactionSummaryUiModel.Failure
            reactions.isEmpty() -> ReactionSummaryUiModel.Empty
            else -> ReactionSummaryUiModel.Success(
                reactionListListsMapper.map(reactions, customReactions),
                titleMapper.map(elementType),
            )
        }
    }

    private suspend fun getReactionsList(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
    ): GetReactionsInteractor.Response.Success? {
        val request = GetReactionsInteractor.Request(
            targetCollection = elementType.toReactionsTargetCollection(),
            targetId = elementId.raw,
        )

        val response = getReactions.execute(request)

        // `Disabled` is handled the same as `Failure`, so the screen shows `Failure` in both
        // cases.
        return when (response) {
            is GetReactionsInteractor.Response.Success -> response
            is GetReactionsInteractor.Response.Failure -> null
            is GetReactionsInteractor.Response.Disabled -> null
        }
    }

    fun onUserSelected(user: UserUiModel) {
        // `emit` suspends on a shared flow with no replay, so it runs in a launched coroutine. If
        // no collector is subscribed, the event is lost.
        launch {
            _navigation.emit(UserNavigation.Profile(user.id))
        }
    }
}
