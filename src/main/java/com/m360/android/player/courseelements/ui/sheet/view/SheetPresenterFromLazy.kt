/*
 * Wraps a lazy view model as a function that gives its presenter on demand.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.util.PresenterViewModel

@Suppress("unused")
class SheetPresenterFromLazy(
    private val viewModel: Lazy<PresenterViewModel<*>>
) : () -> Any? {

    /**
     * Nothing is created before the first call; after that the same view model's presenter is
     * returned.
     */
    override operator fun invoke(): Any? {
        return viewModel.value.presenter
    }
}
