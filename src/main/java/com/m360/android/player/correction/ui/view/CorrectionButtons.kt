/*
 * Renders the correction's buttons from the presenter's state; the callbacks scroll the correction
 * pager to its second page, advance through the presenter, or ask the retry listener, when one is
 * set, for a dialog.
 */
package com.m360.android.player.correction.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.m360.mobile.player.correction.ui.CorrectionUiModel

@Composable
internal fun CorrectionButtons(fragment: CorrectionFragment) {
    // Collection pauses with the lifecycle, so no buttons are drawn while the fragment is
    // stopped.
    val uiModel = fragment.presenter.uiModel.collectAsStateWithLifecycle().value

    // Buttons appear only for Content; other states render nothing here.
    if (uiModel is CorrectionUiModel.Content) {
        // remember keeps one onNext reference while the presenter stays the same.
        ButtonsView(
            uiModel,
            { fragment.binding.viewPager.smoothScrollToPosition(1) },
            remember(fragment.presenter) { fragment.presenter::onNext },
            { fragment.retryDialogListener?.onRetryDialogRequested() },
        )
    }
}
