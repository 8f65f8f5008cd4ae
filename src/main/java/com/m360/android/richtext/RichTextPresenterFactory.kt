/*
 * Turns a presenter-building function into a scope-taking function by binding the Koin instance
 * given at construction, so each call builds with the passed scope.
 */
package com.m360.android.richtext

import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin

class RichTextPresenterFactory(private val createPresenter: (Koin, CoroutineScope) -> Any?, private val koin: Koin) :
    (CoroutineScope) -> Any? {
    override fun invoke(scope: CoroutineScope): Any? = createPresenter(koin, scope)
}
