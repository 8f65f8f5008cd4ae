/*
 * Exposes the reactions bar presenter of a lazily obtained view model as a plain function.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter

import kotlin.Lazy

internal class ReactionsBarPresenterGetter(
    private val viewModel: Lazy<PresenterViewModel<ReactionsBarPresenter>>,
) : () -> ReactionsBarPresenter {
    override fun invoke(): ReactionsBarPresenter {
        // The first call triggers the Lazy, and later calls reuse the same view model.
        return viewModel.value.presenter
    }
}
