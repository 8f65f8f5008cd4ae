/*
 * Suspend callback that lazily resolves the presenter view model and starts it, ignoring the
 * passed scope.
 */
package com.m360.android.util

import kotlinx.coroutines.CoroutineScope

class StartPresenterAction(
    private val viewModel: Lazy<PresenterViewModel<*>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.value.start()
    }
}
