package com.m360.android.player.courseelements.ui.end.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.MaxHeightSpacer
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.player.R
import com.m360.android.reactions.ui.relevance.view.RelevanceScoreView
import com.m360.mobile.player.courseelements.ui.end.CourseEndUiModel
import com.m360.mobile.reactions.ui.relevance.RelevanceScoreContract

/**
 * Renders the end-of-course screen from the course state, with relevance reactions drawn from a
 * separate state. onErrorRetry reloads after a load error, while onRetry restarts the course from
 * the content view.
 */
@Composable
internal fun CourseEndView(
    state: State<CourseEndUiModel>,
    relevanceState: State<RelevanceScoreContract.UiModel>,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
    onErrorRetry: () -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
    onReview: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // Loading and Error fill the centred Box directly; only Content scrolls.
        when (val uiState = state.value) {
            is CourseEndUiModel.Loading -> LoadingView()
            is CourseEndUiModel.Error -> ErrorPlaceholderView(
                uiState.error,
                onErrorRetry,
            )

            is CourseEndUiModel.Content -> ContentView(
                content = uiState,
                model = relevanceState.value,
                onReaction = onReaction,
                onRetry = onRetry,
                onContinue = onContinue,
                onReview = onReview,
                modifier = modifier.verticalScroll(ScrollState(0)),
            )
        }
    }
}

@Composable
private fun ContentView(
    content: CourseEndUiModel.Content,
    model: RelevanceScoreContract.UiModel,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
    onReview: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(start = 16.dp, end = 16.dp, top = 64.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The two unbounded spacers around the result share the free height, keeping the result
        // vertically centred when the content is shorter than the screen. Once content overflows
        // and scrolls, they collapse.
        MaxHeightSpacer()
        ResultView(content = content)
        MaxHeightSpacer()
        // Reactions show only when both this flag is set and the relevance model is Content;
        // Disabled and Failed render nothing.
        if (content.isReactionsEnabled) {
            RelevanceScoreView(model, onReaction)
        }
        // Capped at 16dp, this spacer keeps the buttons close below the reactions instead of
        // claiming an equal share of the free space.
        MaxHeightSpacer(maxHeight = 16.dp)

        Buttons(
            isRetryEnabled = content.isRetryEnabled,
            hasNextStep = content.nextStep != null,
            onRetry = onRetry,
            onContinue = onContinue,
            onReview = onReview,
        )
    }
}

@Composable
private fun ResultView(content: CourseEndUiModel.Content) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = content.iconRes),
            contentDescription = null,
            modifier = Modifier.size(width = 64.dp, height = 86.dp),
        )
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("endTitle"),
            text = content.title,
            color = M360Theme.colors.onBackgroundNight,
            style = M360Theme.typography.smallTitle,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier
                .semantics { testTagsAsResourceId = true }
                .testTag("endSubtitle"),
            text = content.subtitle,
            color = M360Theme.colors.onBackgroundStar,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.bodyRegular,
        )
    }
}

@Composable
private fun Buttons(
    isRetryEnabled: Boolean,
    hasNextStep: Boolean,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
    onReview: () -> Unit,
) {
    // Each button takes weight 1f, so the row splits evenly: two equal halves when Retry is shown,
    // full width for the lone primary button otherwise.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (isRetryEnabled) RetryButton(onRetry)
        // Exactly one primary action is always shown: Continue when a next step exists, otherwise
        // Review. Retry is optional and sits before it.
        if (hasNextStep) ContinueButton(onContinue) else ReviewButton(onReview)
    }
}

@Composable
private fun RowScope.RetryButton(onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .accessibilityId("retryButton")
            .fillMaxWidth()
            .weight(1f),
        onClick = onClick,
        text = stringResource(R.string.retry),
        style = M360ButtonStyle.Secondary,
    )
}

@Composable
private fun RowScope.ContinueButton(onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .accessibilityId("continueButton")
            .fillMaxWidth()
            .weight(1f),
        onClick = onClick,
        text = stringResource(R.string.action_continue),
        style = M360ButtonStyle.Primary,
    )
}

@Composable
private fun RowScope.ReviewButton(onClick: () -> Unit) {
    M360Button(
        modifier = Modifier
            .accessibilityId("reviewButton")
            .fillMaxWidth()
            .weight(1f),
        onClick = onClick,
        text = stringResource(R.string.review),
        style = M360ButtonStyle.Primary,
    )
}

/**
 * This private overload matches on the model type and forwards to the reactions module's
 * RelevanceScoreView, which takes a list of items; overload resolution picks that one by its named
 * parameters.
 */
@Composable
private fun RelevanceScoreView(
    model: RelevanceScoreContract.UiModel,
    onReaction: (RelevanceScoreContract.UiModel.Content.Reaction) -> Unit,
) {
    when (model) {
        is RelevanceScoreContract.UiModel.Disabled -> Unit
        is RelevanceScoreContract.UiModel.Failed -> Unit
        is RelevanceScoreContract.UiModel.Content -> RelevanceScoreView(
            items = model.reactions,
            modifier = Modifier.widthIn(max = 600.dp),
            onItemRating = onReaction,
        )
    }
}

/**
 * Preview data: retry enabled and no next step, so Retry and Review appear side by side with two
 * sample reactions.
 */
@Composable
private fun CourseEndPreview() {
    val uiState = CourseEndUiModel.Content(
        iconRes = R.drawable.ic_course_success,
        title = stringResource(R.string.end_title_success),
        subtitle = stringResource(R.string.end_subtitle_success),
        isRetryEnabled = true,
        isReactionsEnabled = true,
        nextStep = null,
    )

    val relevanceStateModel = RelevanceScoreContract.UiModel.Content(
        reactions = listOf(
            RelevanceScoreContract.UiModel.Content.Reaction(
                RelevanceScoreContract.UiModel.Content.Reaction.Type.USEFUL,
                null,
                true,
                emptyList(),
            ),
            RelevanceScoreContract.UiModel.Content.Reaction(
                RelevanceScoreContract.UiModel.Content.Reaction.Type.IRRELEVANT,
                null,
                false,
                emptyList(),
            ),
        ),
    )

    CourseEndView(
        state = remember { mutableStateOf(uiState) },
        relevanceState = remember { mutableStateOf(relevanceStateModel) },
        onReaction = {},
        onRetry = {},
        onContinue = {},
        onReview = {},
        onErrorRetry = {},
        modifier = Modifier.fillMaxSize(),
    )
}
