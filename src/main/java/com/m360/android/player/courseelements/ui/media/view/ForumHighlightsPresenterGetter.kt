/*
 * Exposes the presenter of a lazily obtained view model as a plain function.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter

import kotlin.Lazy

internal class ForumHighlightsPresenterGetter(
    private val viewModel: Lazy<PresenterViewModel<ForumHighlightsPresenter>>,
) : () -> ForumHighlightsPresenter {
    override fun invoke(): ForumHighlightsPresenter {
        // The first call triggers the Lazy, and later calls reuse the same view model.
        return viewModel.value.presenter
    }
}
