/*
 * Exposes a view model's presenter, creating the view model through the lazy on first use.
 */
package com.m360.android.player.correction.ui.view

import com.m360.android.util.PresenterViewModel

internal class PresenterFromViewModel(private val lazyViewModel: Lazy<PresenterViewModel<*>>) : () -> Any? {
    override fun invoke(): Any? = lazyViewModel.value.presenter
}
