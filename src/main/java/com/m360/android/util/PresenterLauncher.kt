/*
 * Starts collection in a new coroutine on the given scope instead of suspending the caller, and
 * discards the collector's result.
 */
package com.m360.android.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PresenterLauncher<Presenter, State>(
    private val scope: CoroutineScope,
    private val collect: suspend (Presenter?) -> State,
    private val viewModel: PresenterViewModel<*>,
) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke() {
        // The presenter is read inside the coroutine, when it runs, not at the time of invoke.
        scope.launch {
            collect(viewModel.presenter as Presenter?)
        }
    }
}
