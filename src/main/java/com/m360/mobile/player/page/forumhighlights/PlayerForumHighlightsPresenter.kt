/*
 * Adapts the shared forum-highlights presenter for the player page. start stores the element, then
 * launches two coroutines in the delegated UI scope that copy the inner presenter's UI models
 * (mapped through toUiModel) and navigation events into this class's flows, and then starts the
 * inner presenter. start must run before onCommentClicked, which reads the lateinit fields it
 * sets.
 */
package com.m360.mobile.player.page.forumhighlights

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PlayerForumHighlightsPresenter(
    uiScope: CoroutineScope,
    private val presenter: ForumHighlightsPresenter,
) : CoroutineScope by uiScope {

    /**
     * Set by start; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var elementId: Id<ICourseElement>
    private lateinit var elementType: CourseElementType

    /**
     * Stays Loading until the inner presenter's first model arrives through setUiModel.
     */
    private val _uiModel: MutableStateFlow<PlayerForumHighlightUiModel> =
        MutableStateFlow(PlayerForumHighlightUiModel.Loading)
    val uiModel: StateFlow<PlayerForumHighlightUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay, an event emitted while nothing collects is dropped, and emit suspends until
     * the current collectors take it.
     */
    private val _navigation = MutableSharedFlow<ForumHighlightsNavigation>()
    val navigation = KmpFlow(_navigation)

    fun start(
        courseId: Id<ICourse>,
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        isSocialEnabledByAttemptMode: Boolean
    ) {
        this.elementId = elementId
        this.elementType = elementType

        launch {
            presenter.uiModel.collect(::setUiModel)
        }
        launch {
            presenter.navigation.collect(::navigate)
        }

        presenter.start(courseId, elementId, elementType, isSocialEnabledByAttemptMode)
    }

    fun onCommentClicked() {
        launch {
            _navigation.emit(
                ForumHighlightsNavigation.ShowComments(
                    elementId,
                    elementType
                )
            )
        }
    }

    fun refresh() {
        presenter.refresh()
    }

    private fun setUiModel(uiModel: ForumHighlightsUiModel) {
        _uiModel.value = uiModel.toUiModel()
    }

    /**
     * navigate is not suspending, so the emit needs its own coroutine; a slow collector then does
     * not stall collection of the inner flow.
     */
    private fun navigate(navigation: ForumHighlightsNavigation) {
        launch {
            _navigation.emit(navigation)
        }
    }
}
