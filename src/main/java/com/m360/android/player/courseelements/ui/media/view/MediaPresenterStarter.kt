/*
 * Starts the lazily obtained media presenter view model when it is invoked as a suspending
 * callback.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseelements.ui.media.presenter.MediaPresenter

import kotlin.Lazy

import kotlinx.coroutines.CoroutineScope

internal class MediaPresenterStarter(
    private val viewModel: Lazy<PresenterViewModel<MediaPresenter>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the Lazy is not yet resolved, the view model is created first and then started.
        viewModel.value.start()
    }
}
