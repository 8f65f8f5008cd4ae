/*
 * Turns a lazily obtained forum highlights view model into a suspend function that takes a
 * CoroutineScope and calls start() on that view model.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import kotlinx.coroutines.CoroutineScope

class ForumHighlightsPresenterStarter(
    private val viewModel: Lazy<PresenterViewModel<ForumHighlightsPresenter>>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reading value resolves the view model on the first call only, so every later call starts
        // the same instance.
        viewModel.value.start()
    }
}
