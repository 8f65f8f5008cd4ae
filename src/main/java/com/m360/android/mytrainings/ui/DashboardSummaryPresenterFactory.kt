/*
 * Acts as a (CoroutineScope) -> PresenterT function, so it can be passed wherever a presenter
 * factory taking only a scope is expected; each call runs createPresenter again.
 */
package com.m360.android.mytrainings.ui

import kotlinx.coroutines.CoroutineScope

import org.koin.core.Koin

internal class DashboardSummaryPresenterFactory<PresenterT : Any>(
    private val createPresenter: (Koin, CoroutineScope) -> PresenterT,
    private val koin: Koin,
) : (CoroutineScope) -> PresenterT {
    /**
     * Binds the Koin instance once, so callers supply only the scope to build a presenter.
     */
    override operator fun invoke(
        scope: CoroutineScope,
    ): PresenterT =
        createPresenter(
            koin,
            scope,
        )
}
