/*
 * Binds a fixed Koin instance to a presenter factory, so callers create presenters by passing only
 * a coroutine scope.
 */
package com.m360.android.util

import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin

class KoinPresenterCreator<Presenter>(
    private val createPresenter: (Koin, CoroutineScope) -> Presenter,
    private val koin: Koin,
) : (CoroutineScope) -> Presenter {
    override fun invoke(scope: CoroutineScope): Presenter {
        return createPresenter(koin, scope)
    }
}
