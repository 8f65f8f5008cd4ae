package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.util.PresenterViewModel
import kotlinx.coroutines.CoroutineScope

class SheetPresenterStarter(
        private val viewModel: Lazy<PresenterViewModel>
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Reading the lazy value here creates the view model on first start rather than at
        // construction; the scope argument is not used.
        viewModel.value.start()
    }
}
