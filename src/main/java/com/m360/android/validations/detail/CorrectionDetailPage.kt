/*
 * Lays out the correction detail screen as a collapsing top bar above a body that follows the
 * current CorrectionDetailUiModel. The body shows DetailContent, DetailError or DetailLoading when
 * state holds Content, Error or Loading, each padded by the Scaffold's insets. An error banner is
 * composed over the body. User actions are not handled here: each callback is passed straight
 * through to the composable that raises it. The top bar and the body receive the same state, so
 * both follow the same model.
 */
package com.m360.android.validations.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360CollapsingTopBar
import com.m360.android.design.compose.TopBarScrollBehavior
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.ui.correction.CorrectionDetailUiModel
import com.m360.mobile.validations.ui.correction.StarRatingUiModel

/**
 * Several callbacks are renamed on the way in: onResultClick becomes DetailContent's
 * onStatusChange, onFeedbackChange its onCommentChange, onGeneralFeedbackChange its onTextChange,
 * and onForumClick its onValidate. onRetry reaches only DetailError, and onErrorMessageShown
 * reaches only the banner.
 */
@Composable
internal fun CorrectionDetailPage(
    state: State<CorrectionDetailUiModel>,
    onResultClick: (Submission.Status) -> Unit,
    onRetry: () -> Unit,
    onErrorMessageShown: () -> Unit,
    onBack: () -> Unit,
    onFeedbackChange: (String, StarRatingUiModel.CriterionUiModel) -> Unit,
    onGeneralFeedbackChange: (String) -> Unit,
    onRatingChange: (Int, StarRatingUiModel.CriterionUiModel) -> Unit,
    onPageChange: (Int) -> Unit,
    onForumClick: () -> Unit,
) {
    // Heights are converted from dp to pixels with the current density because the scroll behavior
    // works in pixels; the bar collapses from 164dp down to 56dp.
    val scrollBehavior = TopBarScrollBehavior.create(
        maxHeight = with(LocalDensity.current) { 164.dp.toPx() },
        minHeight = with(LocalDensity.current) { 56.dp.toPx() },
    )
    // The nested scroll connection on the Scaffold lets scrolling in the body drive the collapse
    // of the top bar.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            M360CollapsingTopBar(
                topBarState = scrollBehavior.state,
                onBack = onBack,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The top bar content receives the scroll state so it can follow how far the bar
                // has collapsed.
                TopBarContent(state = state, topBarState = scrollBehavior.state)
            }
        }
    ) { paddingValues ->
        when (val uiModel = state.value) {
            is CorrectionDetailUiModel.Content -> DetailContent(
                model = uiModel,
                modifier = Modifier.padding(paddingValues),
                onStatusChange = onResultClick,
                onRatingChange = onRatingChange,
                onCommentChange = onFeedbackChange,
                onTextChange = onGeneralFeedbackChange,
                onValidate = onForumClick,
                onPageChange = onPageChange
            )
            is CorrectionDetailUiModel.Error -> DetailError(
                uiModel = uiModel,
                onRetry = onRetry,
                modifier = Modifier.padding(paddingValues)
            )
            // Loading is matched as a single object, not a type, so the when stays exhaustive
            // without an else branch.
            CorrectionDetailUiModel.Loading -> DetailLoading(
                modifier = Modifier.padding(paddingValues)
            )
        }
        // The banner is drawn after the body inside the same content slot, so it overlays
        // whichever state is shown, and it receives the State itself rather than the current
        // value.
        DetailErrorBanner(
            state = state,
            onErrorMessageShown = onErrorMessageShown
        )
    }
}
