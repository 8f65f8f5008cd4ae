/*
 * Returns the ForumHighlightsPresenter held by a lazily obtained PresenterViewModel, which is
 * resolved on the first call and reused on later calls.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter

class ForumHighlightsPresenterAccessor(
    private val viewModel: Lazy<PresenterViewModel<ForumHighlightsPresenter>>) : () -> ForumHighlightsPresenter {

    override fun invoke(): ForumHighlightsPresenter = viewModel.value.presenter
}
