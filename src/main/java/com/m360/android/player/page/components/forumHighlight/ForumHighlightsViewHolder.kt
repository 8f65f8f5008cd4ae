/*
 * Shows a forum-highlights block inside a page list, with Compose content held by a recyclable
 * view holder. Calling bind stores the navigator, gets a presenter through presenterInViewModel
 * and starts it with the course and element ids. Each UI model the presenter emits replaces the
 * ComposeView content, and each navigation event is passed to the stored navigator. Clicks and
 * retries in the drawn content call back into the same presenter. ForumHighlightsView picks what
 * to draw from the model's state: content, error, loading or nothing.
 */
package com.m360.android.player.page.components.forumHighlight

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelStoreOwner
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.forumhighlights.ForumHighlightsErrorView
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
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.preview.PreviewParams
import com.m360.android.player.R

class ForumHighlightsViewHolder(
    private val composeView: ComposeView,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val isOffline: Boolean,
) : PageComponentViewHolder(composeView),
    KoinComponent {

    /**
     * Null until bind runs; navigation events that arrive before then are dropped by the safe call
     * in navigate.
     */
    private var navigator: ForumHighlightsNavigator? = null

    /**
     * Set by bind. The click and retry lambdas read it at click time, so they do nothing while it
     * is still null.
     */
    private var presenter: PlayerForumHighlightsPresenter? = null

    init {
        // Keeps the composition alive until the view tree's lifecycle is destroyed, not just until
        // the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    /**
     * Must run before any content shows, because the ComposeView is empty until the first UI model
     * is collected.
     */
    fun bind(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        isSocialActionEnabled: Boolean,
        navigator: ForumHighlightsNavigator
    ) {
        this.navigator = navigator

        // The element id keys the view model so each component keeps its own presenter
        presenter = presenterInViewModel<PlayerForumHighlightsPresenter>(
            viewModelStoreOwner = viewModelStoreOwner,
            createPresenter = { scope ->
                get<PlayerForumHighlightsPresenter> {
                    // Koin passes these values to the presenter definition in this order, so it
                    // must match the order that definition resolves them.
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
            bindUiModel = {
                uiModel
                    .collect(::setUiModel)
            },
            bindNavigation = {
                navigation
                    .collect(::navigate)
            },
        )
    }

    private fun setUiModel(uiModel: PlayerForumHighlightUiModel) {
        // Each emission replaces the whole composition with one built from the new model, so the
        // last model collected is the one on screen.
        composeView.setContent {
            M360Theme(true) {
                ForumHighlightsView(
                    uiModel,
                    onClick = { presenter?.onCommentClicked() },
                    onRetry = { presenter?.refresh() }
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

@Composable
fun ForumHighlightsView(
    model: PlayerForumHighlightUiModel,
    onClick: () -> Unit,
    onRetry: () -> Unit,
) {
    // Content is a class matched with is; the other three states are single objects matched by
    // equality.
    when (model) {
        is PlayerForumHighlightUiModel.Content -> ContentView(model, onClick)
        PlayerForumHighlightUiModel.Error -> ForumHighlightsErrorView(onRetry)
        PlayerForumHighlightUiModel.Loading -> Loading()
        // Disabled draws nothing, so the component takes no space on the page.
        PlayerForumHighlightUiModel.Disabled -> return
    }
}

@Composable
private fun ContentView(
    content: PlayerForumHighlightUiModel.Content,
    onClick: () -> Unit
) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        // The 32 dp gap separates the block from whatever sits above it on the page.
        Spacer(modifier = Modifier.height(32.dp))
        // With zero messages the text is empty but still fills the width and stays clickable. For
        // example, with messageCount 3 the plural form for 3 is chosen, and 3 is also its format
        // argument.
        Text(
            text = if (content.messageCount == 0) "" else pluralStringResource(
                R.plurals.comments_count, content.messageCount, content.messageCount
            ),
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick),
            textAlign = TextAlign.Center,
            color = M360Theme.colors.onBackgroundSilver,
        )
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp), color = M360Theme.colors.onBackgroundSilver
        )
        // The whole row is a click target, as well as the count text, and both call the same
        // onClick.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
        ) {
            Image(
                painter = painterResource(R.drawable.ic_forum_highlight_message),
                contentDescription = null,
            )
            Text(
                text = stringResource(R.string.comment),
                color = M360Theme.colors.onBackgroundSilver,
            )
        }
    }
}

@Composable
private fun ForumHighlightsErrorView(onRetry: () -> Unit) {
    // The factory builds the classic error view once for this composition. A click anywhere on it
    // calls onRetry, which calls the presenter's refresh.
    AndroidView(
        factory = { ForumHighlightsErrorView(it).apply { setOnClickListener { onRetry() } } },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )
}

@Composable
private fun Loading() {
    // The full-width Column is what lets CenterHorizontally center the spinner across the page.
    Column(modifier = Modifier.fillMaxWidth()) {
        LoadingView(
            color = Color.White,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 32.dp)
        )
    }
}

@Preview
@Composable
private fun ForumHighlightPreview(
    @PreviewParameter(ForumHighlightModelProvider::class) data: PreviewParams.Data<PlayerForumHighlightUiModel>
) {
    M360Theme(darkTheme = true) {
        // Shows each model the preview provider supplies, with no-op callbacks, so every state can
        // be checked in dark theme.
        val model = data.value()
        ForumHighlightsView(model, {}, {})
    }
}
