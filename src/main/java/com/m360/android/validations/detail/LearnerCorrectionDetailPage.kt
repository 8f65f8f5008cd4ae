/*
 * Lays out a correction detail screen as a dark-themed collapsing top bar above a body chosen by
 * the current CorrectionDetailUiModel. Content, Error and Loading map to DetailContent,
 * DetailError and DetailLoading, each padded by the Scaffold's insets. Unlike
 * CorrectionDetailPage, it has no error banner. The body raises only retry, forum and page
 * callbacks, with no rating or feedback ones.
 */
package com.m360.android.validations.detail

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.M360CollapsingTopBar
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.compose.TopBarScrollBehavior
import com.m360.mobile.validations.ui.correction.CorrectionDetailUiModel

/**
 * The two retry callbacks are kept apart: onRetryClicked goes to DetailContent's onRetry, while
 * onRetry goes only to DetailError. onForumClick becomes DetailContent's onValidate.
 */
@Composable
internal fun LearnerCorrectionDetailPage(
    state: State<CorrectionDetailUiModel>,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onRetryClicked: () -> Unit,
    onForumClick: () -> Unit,
    onPageChange: (Int) -> Unit,
) {
    // One scroll state feeds both the top bar behavior and the page content, so collapse tracks
    // how far the content has scrolled.
    val scrollState = rememberScrollState()

    // Heights are given in dp and turned into pixels with the current density; 164.dp fully
    // expanded, collapsing over a 56.dp range of scroll.
    val scrollBehavior = TopBarScrollBehavior.create(
        maxHeight = with(LocalDensity.current) { 164.dp.toPx() },
        minHeight = with(LocalDensity.current) { 56.dp.toPx() },
        state = scrollState,
    )

    // The nested scroll connection on the Scaffold lets the top bar react to scrolls from its
    // content before or after they are consumed.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            M360Theme(darkTheme = true) {
                // Only the top bar is wrapped in M360Theme with darkTheme = true, so the dark
                // theme applies to the bar alone, whatever theme the body uses.
                M360CollapsingTopBar(
                    topBarState = scrollBehavior.state,
                    onBack = onBack,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // TopBarContent gets the same State as the body together with the shared top
                    // bar state.
                    TopBarContent(state, scrollBehavior.state)
                }
            }
        },
    ) { paddingValues ->
        when (val s = state.value) {
            is CorrectionDetailUiModel.Content -> {
                DetailContent(
                    model = s,
                    modifier = Modifier.padding(paddingValues),
                    onRetry = onRetryClicked,
                    onValidate = onForumClick,
                    onPageChange = onPageChange,
                )
            }

            is CorrectionDetailUiModel.Error -> {
                DetailError(
                    uiModel = s,
                    onRetry = onRetry,
                    modifier = Modifier.padding(paddingValues),
                )
            }

            // Loading is matched as a single value, not by type, so the when stays exhaustive over
            // the three UI states.
            CorrectionDetailUiModel.Loading -> {
                // DetailLoading receives only the padding and no callbacks.
                DetailLoading(modifier = Modifier.padding(paddingValues))
            }
        }
    }
}
