/*
 * Renders the corrections screen: a top bar with a back button, above a body that switches on the
 * current CorrectionsUiModel. CorrectionsPage owns the list scroll state and the Scaffold. It
 * passes the state holder and the callbacks down to CorrectionsContent, which picks the list, an
 * error placeholder, a spinner or an empty placeholder. The state arrives as a State rather than a
 * plain value, so it is read only inside CorrectionsContent, and that read is what recomposes the
 * body when the state changes. No callback is invoked in this code; onRefresh, onRetry, onSelected
 * and onBack are only forwarded to the child views.
 */
package com.m360.android.validations.list

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.m360.android.design.compose.TopBar
import com.m360.android.design.compose.placeholder.ErrorPlaceholderView
import com.m360.android.design.compose.placeholder.LoadingView
import com.m360.android.design.compose.placeholder.PlaceholderView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.validations.R
import com.m360.android.validations.common.BackButton
import com.m360.mobile.validations.ui.list.CorrectionsUiModel

/**
 * Entry point of the screen. onSelected receives the String that OpenQuestionsListView reports for
 * the chosen item, and onRetry serves both the error placeholder and the empty placeholder.
 */
@Composable
fun CorrectionsPage(
    state: State<CorrectionsUiModel>,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onSelected: (String) -> Unit,
    onBack: () -> Unit
) {
    // Remembered here, above the state switch, so the scroll position survives when the list
    // leaves and re-enters composition, e.g. Content to Loading and back.
    val listState = rememberLazyListState()

    // The divider sits in the topBar slot rather than in the body, so it stays fixed above the
    // content instead of scrolling with the list.
    Scaffold(
        topBar = {
            Column {
                CorrectionTopBar(onBack = onBack)
                Divider(
                    color = M360Theme.colors.divider,
                    thickness = 1.dp
                )
            }

        },
        backgroundColor = M360Theme.colors.backgroundWhite
    ) {
        // The Scaffold padding keeps the content below the top bar and divider.
        CorrectionsContent(
            state = state,
            listState = listState,
            onRefresh = onRefresh,
            onRetry = onRetry,
            onSelected = onSelected,
            modifier = Modifier.padding(it)
        )
    }
}

/**
 * Lays out the body for the current state inside a full-size box that centers its child. Only the
 * Content branch uses listState, so the other branches leave the remembered scroll position
 * untouched.
 */
@Composable
private fun CorrectionsContent(
    state: State<CorrectionsUiModel>,
    listState: LazyListState,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // BoxWithConstraints provides the constraints that the Empty branch uses for its offset.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        // state.value is read once into a local so each branch can smart-cast it.
        when (val currentState = state.value) {
            is CorrectionsUiModel.Content -> {
                // The box centers its children, so the list is pinned to the top while the
                // placeholders stay centered.
                OpenQuestionsListView(
                    refreshing = currentState.isRefreshing,
                    items = currentState.corrections,
                    onRefresh = onRefresh,
                    onSelected = onSelected,
                    listState = listState,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                )
            }

            is CorrectionsUiModel.Error -> {
                // In the error state, the error's own ui model drives the placeholder text, and
                // its retry button calls onRetry.
                ErrorPlaceholderView(
                    uiModel = currentState.error,
                    onRetry = onRetry
                )
            }
            is CorrectionsUiModel.Loading -> {
                // The loading state shows only a spinner, centered by the box, with no retry or
                // refresh action available.
                LoadingView()
            }
            // Empty has no `is`, so it is matched by equality; its button calls the same onRetry
            // as the error view.
            CorrectionsUiModel.Empty -> {
                // maxHeight is a raw constraint value, so 2% of 2000 moves the placeholder down by
                // 40.dp.
                PlaceholderView(
                    title = stringResource(R.string.corrections_empty_message),
                    description = null,
                    icon = com.m360.android.design.R.drawable.ic_magnifying_glass,
                    modifier = Modifier
                        .offset(y = (constraints.maxHeight * 0.02f).dp),
                    retryAction = stringResource(R.string.empty_validations_button),
                    onRetry = onRetry
                )
            }
        }
    }
}

/**
 * The title is a literal string, so it does not follow the device language. The back button calls
 * onBack.
 */
@Composable
private fun CorrectionTopBar(
    onBack: () -> Unit
) {
    // statusBarsPadding keeps the bar clear of the status bar.
    TopBar(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        center = { Text("Corrections des devoirs") },
        start = { BackButton(onBack = onBack) }
    )
}
