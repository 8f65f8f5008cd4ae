/*
 * Exposes the media presenter of a lazily obtained view model as a plain function.
 */
package com.m360.android.player.courseelements.ui.media.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseelements.ui.media.presenter.MediaPresenter

import kotlin.Lazy

internal class MediaPresenterGetter(
    private val viewModel: Lazy<PresenterViewModel<MediaPresenter>>,
) : () -> MediaPresenter {
    override fun invoke(): MediaPresenter {
        // The first call triggers the Lazy, and later calls reuse the same view model.
        return viewModel.value.presenter
    }
}
