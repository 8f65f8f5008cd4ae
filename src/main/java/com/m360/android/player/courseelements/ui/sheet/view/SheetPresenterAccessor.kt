/*
 * Gives access to the SheetPresenter inside a lazily resolved PresenterViewModel; the first call
 * creates or fetches it, and later calls reuse it.
 */
package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetPresenter

class SheetPresenterAccessor(
    private val viewModel: Lazy<PresenterViewModel<SheetPresenter>>) : () -> SheetPresenter {

    override fun invoke(): SheetPresenter = viewModel.value.presenter
}
