/*
 * Draws the media fragment's Next and Retry buttons from the presenter's UI model state.
 */
package com.m360.android.player.courseelements.ui.media.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.m360.android.player.courseelements.ui.common.ButtonsView
import com.m360.mobile.player.courseelements.ui.media.MediaUiModel

@Composable
internal fun MediaFragmentButtons(fragment: MediaFragment) = with(fragment) {
    // With collectAsStateWithLifecycle's default, the model is collected only while the lifecycle
    // is at least STARTED.
    val uiModel by presenter.uiModel.collectAsStateWithLifecycle()
    // Any state other than Content hides both Next and Retry.
    val isNextEnabled = (uiModel as? MediaUiModel.Content)?.isNextEnabled ?: false
    val isRetryEnabled = (uiModel as? MediaUiModel.Content)?.isRetryEnabled ?: false
    // Tapping Retry does nothing while retryDialogListener is null.
    ButtonsView(
        showNext = isNextEnabled,
        showRetry = isRetryEnabled,
        onNext = presenter::onNext,
        onRetry = { retryDialogListener?.onRetryDialogRequested() },
    )
}
