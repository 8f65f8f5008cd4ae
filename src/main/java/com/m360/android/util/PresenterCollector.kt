/*
 * Passes the view model's presenter, cast unchecked to the caller's type, to a suspending
 * collector; the collector's result is discarded.
 */
package com.m360.android.util

internal class PresenterCollector<Presenter, State>(
    private val collect: suspend (Presenter?) -> State,
    private val viewModel: PresenterViewModel<*>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        collect(viewModel.presenter as Presenter?)
    }
}
