/*
 * Satisfies the function type (CoroutineScope) -> PresenterT, so it can stand in for a lambda;
 * each invocation passes the stored Koin and the given scope to createPresenter.
 */
package com.m360.android.mytrainings.ui

import kotlinx.coroutines.CoroutineScope

import org.koin.core.Koin

/**
 * Binds the Koin instance once, so callers supply only the scope to build a presenter.
 */
internal class MyWorkPresenterFactory<PresenterT : Any>(
    private val createPresenter: (Koin, CoroutineScope) -> PresenterT,
    private val koin: Koin,
) : (CoroutineScope) -> PresenterT {
    override operator fun invoke(
        scope: CoroutineScope,
    ): PresenterT =
        createPresenter(
            koin,
            scope,
        )
}
