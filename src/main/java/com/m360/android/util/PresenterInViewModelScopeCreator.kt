/*
 * Adapts a two-argument presenter factory to the one-argument form the providers take, supplying
 * the Koin instance captured at construction.
 */
package com.m360.android.util

import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin

internal class PresenterInViewModelScopeCreator(
    private val createPresenter: (Koin, CoroutineScope) -> Any?,
    private val koin: Koin,
) : (CoroutineScope) -> Any? {
    override operator fun invoke(scope: CoroutineScope): Any? =
        createPresenter(koin, scope)
}
