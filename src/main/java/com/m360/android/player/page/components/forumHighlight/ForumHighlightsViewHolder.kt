package com.m360.android.player.page.components.forumHighlight

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.player.page.PageComponentViewHolder
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.forumhighlights.navigation.ForumHighlightsNavigation
import com.m360.mobile.player.page.forumhighlights.PlayerForumHighlightUiModel
import com.m360.mobile.player.page.forumhighlights.PlayerForumHighlightsPresenter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.parameter.parametersOf

class ForumHighlightsViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val isOffline: Boolean,
) : PageComponentViewHolder(composeView),
    KoinComponent {

    /**
     * Null until bind; navigation emitted before then is dropped by the safe call.
     */
    private var navigator: ForumHighlightsNavigator? = null

    private var presenter: PlayerForumHighlightsPresenter? = null

    init {
        // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive while a recycled view is
        // detached and reattached, and disposes it only when the owning lifecycle is destroyed.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        isSocialActionEnabled: Boolean,
        navigator: ForumHighlightsNavigator
    ) {
        // Kept in a field because navigation events arrive later from the presenter's flow; a
        // rebind replaces the navigator that receives them.
        this.navigator = navigator

        // The element id keys the view model so each component keeps its own presenter
        presenter = presenterInViewModel<PlayerForumHighlightsPresenter>(
            viewModelStoreOwner = viewModelStoreOwner,
            createPresenter = { scope ->
                get<PlayerForumHighlightsPresenter> {
                    // isOffline is fixed per holder at creation, so every presenter this holder
                    // asks for gets the same offline flag even across rebinds.
                    parametersOf(scope, isOffline)
                }
            },
            startPresenter = {
                start(
                    courseId.toId(),
                    courseElementId.toId(),
                    courseElementType,
                    isSocialActionEnabled
                )
            },
            key = courseElementId.raw,
            collectUiModel = {
                it.uiModel
                    .collect(::setUiModel)
            },
            collectNavigation = {
                it.navigation
                    .collect(::navigate)
            },
        )
    }

    private fun setUiModel(uiModel: PlayerForumHighlightUiModel) {
        // Each emitted ui model replaces the whole composition content instead of feeding a state,
        // so the last emission is what is shown.
        composeView.setContent {
            M360Theme(true) {
                ForumHighlightsView(
                    uiModel,
                    onHighlightClicked = { presenter?.onCommentClicked() },
                    onUnavailableClicked = { presenter?.refresh() }
                )
            }
        }
    }

    /**
     * Returns null and does nothing when no navigator has been bound.
     */
    private fun navigate(navigation: ForumHighlightsNavigation) = navigator?.navigate(navigation)

    companion object {
        fun create(
            viewModelStoreOwner: ViewModelStoreOwner,
            parent: ViewGroup,
            isOffline: Boolean,
        ): ForumHighlightsViewHolder =
            ForumHighlightsViewHolder(
                ComposeView(parent.context),
                viewModelStoreOwner,
                isOffline
            )
    }
}
