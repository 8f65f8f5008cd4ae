/*
 * Draws the sheet's Next and Retry buttons from the presenter's UI model, sending Next to the
 * presenter and Retry to the retry dialog listener.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.m360.android.player.courseelements.ui.common.ButtonsView
import com.m360.mobile.player.courseelements.ui.sheet.SheetUiModel

@Composable
internal fun SheetFragment.SheetRetryButtons() {
    val uiModel by presenter.uiModel.collectAsStateWithLifecycle()

    // Any UI model that is not Content hides both buttons.
    val isNextEnabled =
        (uiModel as? SheetUiModel.Content)?.isNextEnabled == true

    val isRetryEnabled =
        (uiModel as? SheetUiModel.Content)?.isRetryEnabled == true

    val onNextCallback: () -> Unit = remember(presenter) {
        presenter::onNext
    }
    // Keyed on the fragment, so the lambda reads retryDialogListener when clicked; a null listener
    // makes Retry do nothing.
    val onRetryCallback: () -> Unit = remember(this) {
        {
            retryDialogListener?.onRetryDialogRequested()
        }
    }

    ButtonsView(
        showNext = isNextEnabled,
        showRetry = isRetryEnabled,
        onNext = onNextCallback,
        onRetry = onRetryCallback,
    )
}
