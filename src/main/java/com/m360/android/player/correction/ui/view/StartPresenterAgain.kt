/*
 * Starts the lazily obtained view model, creating it first if needed.
 */
package com.m360.android.player.correction.ui.view

import com.m360.android.util.PresenterViewModel

internal suspend fun startPresenterAgain(lazyViewModel: Lazy<PresenterViewModel<*>>) {
    lazyViewModel.value.start()
}
