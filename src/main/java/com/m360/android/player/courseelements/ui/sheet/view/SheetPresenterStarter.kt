/*
 * Makes a suspend function taking a CoroutineScope that starts a lazily resolved SheetPresenter
 * view model by calling its start().
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetPresenter
import kotlinx.coroutines.CoroutineScope

class SheetPresenterStarter(
    private val viewModel: Lazy<PresenterViewModel<SheetPresenter>>) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The Lazy resolves the view model only on its first read, so repeated calls start the
        // same instance.
        viewModel.value.start()
    }
}
