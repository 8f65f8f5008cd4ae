/*
 * Drives the reaction summary screen. start stores the element and any reactions passed in, shows
 * the title, then loads. refresh discards the passed-in reactions so the next load always fetches.
 * Each assignment to uiModel is pushed to the view, so a load shows Loading and then Failure,
 * Empty or Success.
 */
package com.m360.android.navigation.player.ui.reactions.summary.presenter

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.navigation.player.ui.reactions.summary.ReactionSummaryContract
import com.m360.android.navigation.player.ui.reactions.summary.model.ReactionSummaryUiModel

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReactionSummaryPresenter @Inject constructor(
    private val view: ReactionSummaryContract.View,
    private val uiScope: CoroutineScope,
    private val reactionsRepository: ReactionsRepository,
    private val reactionListListsMapper: ReactedUsersListsMapper,
    private val titleMapper: ReactionSummaryTitleMapper,
) : ReactionSummaryContract.Presenter {

    /**
     * elementId and elementType are lateinit, so start must run before refresh or a load.
     */
    private lateinit var elementId: String

    private lateinit var elementType: CourseElementType

    private var reactions: Reactions? = null

    /**
     * The observer fires on every assignment, even a repeated value, but not for the initial
     * Empty, which is never sent to the view.
     */
    private var uiModel: ReactionSummaryUiModel by Delegates.observable<ReactionSummaryUiModel>(initialValue = ReactionSummaryUiModel.Empty) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start(elementId: String, elementType: CourseElementType, reactions: Reactions?) {
        this.elementId = elementId
        this.elementType = elementType
        this.reactions = reactions
        view.displaySummaryTitle(titleMapper.map(elementType))
        loadReactions()
    }

    override fun refresh() {
        // Clearing the reactions forces loadReactions down the fetch branch.
        reactions = null
        loadReactions()
    }

    private fun loadReactions() {
        // Loading is shown synchronously, before the coroutine decides between reuse and fetch.
        uiModel = ReactionSummaryUiModel.Loading
        uiScope.launch {
            // Given reactions are only reused when complete; otherwise they are fetched again
            uiModel = when {
                // The !! is needed because reactions is a mutable property, so Kotlin does not
                // smart-cast it after the null check.
                reactions != null && !reactions!!.isTruncated() -> getUiModel(reactions)
                else -> getUiModel(getReactionsList(elementId, elementType))
            }
        }
    }

    /**
     * Null is checked before isEmpty, so a failed fetch shows Failure, never Empty.
     */
    private fun getUiModel(reactions: Reactions?): ReactionSummaryUiModel =
        when {
            reactions == null -> ReactionSummaryUiModel.Failure
            reactions.isEmpty() -> ReactionSummaryUiModel.Empty
            else -> ReactionSummaryUiModel.Success(reactionListListsMapper.map(reactions))
        }

    /**
     * The repository call runs on the IO dispatcher. A failed result becomes null, which
     * getUiModel turns into Failure.
     */
    private suspend fun getReactionsList(elementId: String, elementType: CourseElementType): Reactions? = withContext(Dispatchers.IO) {
        reactionsRepository.getReactions(elementType, elementId).getOrNull()
    }

}
