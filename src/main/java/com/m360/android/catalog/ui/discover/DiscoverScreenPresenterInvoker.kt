/*
 * Turns a two-argument presenter factory into a one-argument function by fixing the Koin
 * container, so callers supply only a coroutine scope.
 */
package com.m360.android.catalog.ui.discover

import com.m360.mobile.catalog.ui.presenter.DiscoverPresenter

import org.koin.core.Koin

import kotlinx.coroutines.CoroutineScope

internal class DiscoverScreenPresenterInvoker(
    private val createPresenter: (Koin, CoroutineScope) -> DiscoverPresenter,
    private val koin: Koin,
) : (CoroutineScope) -> DiscoverPresenter {
    /**
     * Passes the scope on unchanged as the factory's second argument.
     */
    override fun invoke(scope: CoroutineScope) = createPresenter(koin, scope)
}
