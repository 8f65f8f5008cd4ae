/*
 * Adapts view model start-up to a suspending callback: invoking it forces the Lazy and calls start
 * on the resulting PresenterViewModel.
 */
package com.m360.android.search.ui.detail

import com.m360.android.util.PresenterViewModel
import com.m360.mobile.search.ui.detail.SearchDetailPresenter
import kotlinx.coroutines.CoroutineScope

internal class PresenterStarter(
    private val lazy: Lazy<PresenterViewModel<SearchDetailPresenter>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lazy.value.start()
    }
}
