/*
 * Turns a presenter factory that needs Koin into the one-argument scope-to-presenter form, binding
 * the Koin instance given at construction.
 */
package com.m360.android.util

import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin

internal class PresenterViewModelScopeCreator(
    private val createPresenter: (Koin, CoroutineScope) -> Any?,
    private val koin: Koin,
) : (CoroutineScope) -> Any? {
    override operator fun invoke(scope: CoroutineScope): Any? =
        createPresenter(koin, scope)
}
