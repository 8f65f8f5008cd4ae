/*
 * Compose building blocks for a correction detail screen, driven by a CorrectionDetailUiModel and
 * reporting user actions only through callbacks, so no state is kept here beyond the pager
 * position. DetailContent lays a horizontal pager over the model's submissions, starts on the last
 * one, and renders each page with PagerContent. It also overlays a bottom bar holding a retry
 * button and a submission footer. Question, Instructions, Result, ResultIcon and ButtonsContainer
 * are the smaller pieces a page can use. DetailErrorBanner, DetailLoading and DetailError cover
 * the banner, loading and error states of the same model.
 */
package com.m360.android.validations.detail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.AnimatedBanner
import com.m360.android.design.compose.Banner
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.theme.toCompose
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.richtext.RichTextView
import com.m360.android.validations.R
import com.m360.mobile.richtext.RichTextElement
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.ui.correction.CorrectionDetailUiModel
import com.m360.mobile.validations.ui.correction.StarRatingUiModel
import kotlinx.coroutines.flow.drop

/**
 * Keeps the current page in two places: the pager state, which the pager moves, and
 * currentPageState, which the footer reads and which is only written by the page-change collector
 * below.
 */
@Composable
fun DetailContent(
    model: CorrectionDetailUiModel.Content,
    modifier: Modifier = Modifier,
    onStatusChange: (Submission.Status) -> Unit = {},
    onRetry: () -> Unit = {},
    onRatingChange: (Int, StarRatingUiModel.CriterionUiModel) -> Unit = { _, _ -> },
    onCommentChange: (String, StarRatingUiModel.CriterionUiModel) -> Unit = { _, _ -> },
    onTextChange: (String) -> Unit = {},
    onValidate: () -> Unit = {},
    onPageChange: (Int) -> Unit = {},
) {
    // Created once by remember without keys, so it starts on the last submission (index 2 for
    // three submissions) and later model changes do not reset it.
    val currentPageState = androidx.compose.runtime.remember { mutableIntStateOf(model.submissions.size - 1) }
    // initialPage only matters when the pager state is first created; the page count is given as a
    // lambda, so it is read from the model rather than fixed at creation.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        initialPage = currentPageState.intValue,
        pageCount = { model.submissions.size }
    )

    // Keyed on pagerState, so the collector starts once and keeps running while this composable
    // stays in composition.
    LaunchedEffect(pagerState) {
        // The first emission is the initial page, only later page changes are reported
        snapshotFlow { pagerState.currentPage }
            .drop(1)
            .collect { page ->
                currentPageState.intValue = page
                // The local page index is updated before the callback runs, so after a swipe from
                // page 2 to page 1 both the footer and the caller see 1.
                onPageChange(page)
            }
    }

    // The pager fills the Box and the bottom bar is aligned to its bottom, so the bar is drawn
    // over the lower part of the pages.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Every page gets the whole model plus its own index; the callbacks are passed through
        // unchanged, and retry and page change are not forwarded to pages.
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            PagerContent(
                content = model,
                page = page,
                onStatusChange = onStatusChange,
                onRatingChange = onRatingChange,
                onCommentChange = onCommentChange,
                onTextChange = onTextChange,
                onValidate = onValidate
            )
        }

        // The bar exists only when there is something to put in it: with one submission and no
        // visible retry button, nothing is drawn over the pager.
        if (model.isRetryButtonVisible || model.submissions.size > 1) {
            // The white background hides the page content behind the bar, and
            // navigationBarsPadding keeps the bar above the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White)
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Divider(modifier = Modifier.fillMaxWidth(), color = M360Theme.colors.borderRegular)

                if (model.isRetryButtonVisible) {
                    // Visibility and enabled state come from separate model flags, so the retry
                    // button can be shown but disabled.
                    M360Button(
                        onClick = onRetry,
                        text = stringResource(R.string.retry),
                        style = M360ButtonStyle.Primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        isEnabled = model.isRetryButtonEnabled,
                    )
                }

                // Receives the submission count and the collected page index, not
                // pagerState.currentPage, so it changes only when the collector reports a new
                // page.
                if (model.submissions.size > 1) {
                    com.m360.android.validations.detail.SubmissionFooter(
                        model.submissions.size,
                        currentPageState.intValue,
                    )
                }
            }

        }
    }
}

/**
 * Card with a bold title above rich text; the modifier applies to the card, not to the inner
 * column.
 */
@Composable
fun Question(
    questionTitle: String,
    richText: List<RichTextElement>,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        elevation = 4.dp,
    ) {
        // With rich text present the bottom padding is 0 dp, so the space under the text comes
        // from RichTextView; an empty list gets 16 dp so the title is not flush with the card
        // edge.
        Column(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = if (richText.isEmpty()) 16.dp else 0.dp
            ),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = questionTitle, color = M360Theme.colors.foregroundNeutralBold, style = M360Theme.typography.bodyBold)
            Spacer(modifier = Modifier.height(4.dp))
            RichTextView(richText)
        }
    }
}

/**
 * Renders nothing for an empty list, so the 32 dp gap below only appears when there are
 * instructions to show.
 */
@Composable
internal fun Instructions(list: List<RichTextElement>) {
    if (list.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.instructions_title),
                color = M360Theme.colors.foregroundNeutralRegular,
                style = M360Theme.typography.bodyBold
            )
            Spacer(modifier = Modifier.height(4.dp))
            RichTextView(list)
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * One row with a 24 dp icon and the result text in upper case, coloured with the result colour
 * converted through toCompose.
 */
@Composable
internal fun Result(result: CorrectionDetailUiModel.Content.Result) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        ResultIcon(icon = result.icon, modifier = Modifier.size(24.dp))
        Text(
            text = result.text.uppercase(),
            modifier = Modifier.fillMaxWidth(),
            color = result.color.toCompose(),
            textAlign = TextAlign.Start,
            style = M360Theme.typography.smallTitle
        )
    }
}

/**
 * A null icon draws nothing, so the modifier's 24 dp size is never applied and the result text
 * starts at the row's edge.
 */
@Composable
fun ResultIcon(
    @DrawableRes icon: Int?,
    modifier: Modifier = Modifier
) {
    icon?.let {
        Image(
            painter = painterResource(id = it),
            contentDescription = "Result Icon",
            modifier = modifier
        )
    }
}

/**
 * Three buttons, left to right, report Failure, ToRetry and Success through onStatusChange. When
 * visible is false nothing is rendered. When enabled is false, each button switches to its
 * disabled drawable and ignores taps.
 */
@Composable
internal fun ButtonsContainer(
    enabled: Boolean,
    visible: Boolean,
    onStatusChange: (Submission.Status) -> Unit
) {
    if (visible) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The accessibilityId values identify each button independently of its localized
            // label.
            ResultButton(
                resId = if (enabled) R.drawable.ic_failure else R.drawable.ic_failure_disabled,
                contentDescription = "Failure Icon",
                enabled = enabled,
                text = stringResource(id = R.string.reject_result),
                modifier = Modifier.accessibilityId("failureButton"),
                onClick = { onStatusChange(Submission.Status.Failure) }
            )
            Spacer(modifier = Modifier.width(40.dp))
            ResultButton(
                resId = if (enabled) R.drawable.ic_to_retry else R.drawable.ic_to_retry_disabled,
                contentDescription = "Retry Icon",
                enabled = enabled,
                text = stringResource(id = R.string.try_again_result),
                modifier = Modifier.accessibilityId("tryAgainButton"),
                onClick = { onStatusChange(Submission.Status.ToRetry) }
            )
            Spacer(modifier = Modifier.width(40.dp))
            ResultButton(
                resId = if (enabled) R.drawable.ic_success else R.drawable.ic_success_disabled,
                contentDescription = "Success Icon",
                enabled = enabled,
                text = stringResource(id = R.string.validate_result),
                modifier = Modifier.accessibilityId("validateButton"),
                onClick = { onStatusChange(Submission.Status.Success) }
            )
        }
    }
}

/**
 * An icon button above a centred label; enabled both blocks clicks on the IconButton and switches
 * the label to the disabled text colour.
 */
@Composable
private fun ResultButton(
    resId: Int,
    contentDescription: String,
    enabled: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconButton(onClick = onClick, modifier = Modifier.padding(horizontal = 8.dp), enabled = enabled) {
            Image(
                painter = painterResource(id = resId),
                contentDescription = contentDescription,
                modifier = Modifier.size(48.dp),
                contentScale = ContentScale.Fit
            )
        }
        Text(
            text = text,
            modifier = Modifier.padding(top = 4.dp),
            color = if (enabled) M360Theme.colors.foregroundNeutralRegular else M360Theme.colors.foregroundNeutralDisabled,
            textAlign = TextAlign.Center,
            style = M360Theme.typography.bodyBold
        )
    }
}

/**
 * Secondary-style M360Button whose modifier and text come from the caller.
 */
@Composable
internal fun ForumButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier) {
    M360Button(
        onClick = onClick,
        text = text,
        style = M360ButtonStyle.Secondary,
        modifier = modifier
    )
}

/**
 * Reads the State itself, so only this composable recomposes when the message changes. Only the
 * Content variant carries an errorMessage; any other model value counts as having no message.
 */
@Composable
fun DetailErrorBanner(
    state: State<CorrectionDetailUiModel>,
    onErrorMessageShown: () -> Unit
) {
    val errorMessage = (state.value as? CorrectionDetailUiModel.Content)?.errorMessage

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The banner is shown while a message is present; the message is read again inside, so
        // nothing is drawn once it becomes null.
        AnimatedBanner(errorMessage != null) {
            errorMessage?.let {
                Banner(it)
                // A constant key runs the callback once per time the banner content enters
                // composition, not on every recomposition; after a delay it reports the message as
                // shown so it can be cleared upstream.
                LaunchedEffect("banner") {
                    hideErrorMessageAfterDelay(onErrorMessageShown)
                }
            }
        }
    }
}

/**
 * Centres the loading indicator in all the space the modifier allows.
 */
@Composable
fun DetailLoading(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingView()
    }
}

/**
 * Shows the model's error in a centred placeholder whose retry action calls onRetry.
 */
@Composable
fun DetailError(uiModel: CorrectionDetailUiModel.Error, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        ErrorPlaceholderView(uiModel.error, onRetry)
    }
}
