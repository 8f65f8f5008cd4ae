/*
 * Suspending function object that resolves the lazy PresenterViewModel on first use and calls
 * start on it when invoked.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.android.util.PresenterViewModel

import kotlinx.coroutines.CoroutineScope

private class ViewModelStarter(
    private val lazyModel: Lazy<PresenterViewModel<*>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lazyModel.value.start()
    }
}
