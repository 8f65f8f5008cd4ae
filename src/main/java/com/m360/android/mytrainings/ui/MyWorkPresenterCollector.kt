/*
 * Turns a suspend collect function and a PresenterViewModel into a callable that takes a scope;
 * the presenter is read at each call, not captured at construction.
 */
package com.m360.android.mytrainings.ui

import com.m360.android.util.PresenterViewModel

import kotlinx.coroutines.CoroutineScope

internal class MyWorkPresenterCollector<PresenterT : Any>(
    private val collect: suspend (PresenterT) -> Unit,
    private val viewModel: PresenterViewModel<PresenterT>,
) {
    /**
     * The scope argument is unused; collection always targets the view model's current presenter.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        collect(viewModel.presenter)
    }
}
