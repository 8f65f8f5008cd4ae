/*
 * Drives the reaction summary screen. Start stores the element and any reactions already at hand,
 * shows the title and loads; refresh drops those reactions so that the next load fetches them.
 * Each load first shows Loading. It then, in uiScope, reuses the given reactions or fetches them
 * on the IO dispatcher, and publishes Failure, Empty or Success. Every assignment to uiModel is
 * forwarded to the view, and selecting a user routes to that user's id.
 */
package com.m360.android.player.courseplayer.ui.reactions.summary.summary.presenter

import androidx.annotation.VisibleForTesting
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.boundary.ReactionsRepository
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.mobile.design.UserUiModel
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.ReactionSummaryContract
import com.m360.android.player.courseplayer.ui.reactions.summary.summary.model.ReactionSummaryUiModel
import com.m360.mobile.util.coroutines.Dispatchers

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReactionSummaryPresenter @Inject constructor(
    private val view: ReactionSummaryContract.View,
    private val navigator: ReactionSummaryContract.Navigator,
    private val uiScope: CoroutineScope,
    private val reactionsRepository: ReactionsRepository,
    private val reactionListListsMapper: ReactedUsersListsMapper,
    private val titleMapper: ReactionSummaryTitleMapper,
) : ReactionSummaryContract.Presenter {

    /**
     * The initial Empty is not sent to the view; only later assignments trigger setUiModel,
     * repeats of the same state included.
     */
    private var uiModel by Delegates.observable<ReactionSummaryUiModel>(ReactionSummaryUiModel.Empty) { _, _, new ->
        view.setUiModel(new)
    }
    /**
     * Set only by start, which must run before refresh, since a fetch reads these lateinit fields.
     */
    private lateinit var elementId: String
    private lateinit var elementType: CourseElementType
    private var reactions: Reactions? = null

    override fun start(elementId: String, elementType: CourseElementType, reactions: Reactions?) {
        this.elementId = elementId
        this.elementType = elementType
        this.reactions = reactions
        view.displaySummaryTitle(titleMapper.map(elementType))
        loadReactions()
    }

    override fun refresh() {
        reactions = null
        loadReactions()
    }

    private fun loadReactions() {
        uiModel = ReactionSummaryUiModel.Loading

        uiScope.launch {
            // Truncated reactions passed in are reloaded in full from the repository
            val reactions = reactions.takeUnless { it?.isTruncated() ?: false }
                ?: getReactionsList(
                    elementId = elementId,
                    elementType = elementType
                )

            uiModel = getUiModel(reactions)
        }
    }

    private fun getUiModel(reactions: Reactions?) = when (reactions) {
        // Null here means the fetch failed, because getReactionsList turns a failed result into
        // null.
        null -> ReactionSummaryUiModel.Failure
        else -> {
            if (reactions.isEmpty()) {
                ReactionSummaryUiModel.Empty
            } else {
                ReactionSummaryUiModel.Success(
                    reactions = reactionListListsMapper.map(reactions)
                )
            }
        }
    }

    @VisibleForTesting
    internal suspend fun getReactionsList(
        elementId: String,
        elementType: CourseElementType,
    ): Reactions? = withContext(Dispatchers.IO) {
        reactionsRepository
            .getReactions(elementType, elementId)
            .getOrNull()
    }

    override fun onUserSelected(user: UserUiModel) {
        navigator.routeToUser(user.id)
    }
}
