/*
 * Binds a Koin instance to a presenter factory, so callers only supply the coroutine scope to
 * create a presenter.
 */
package com.m360.android.inbox

import kotlinx.coroutines.CoroutineScope
import org.koin.core.Koin

internal class PresenterCreator(
    private val createPresenter: Function2<Koin, CoroutineScope, Any>,
    private val koin: Koin,
) : Function1<CoroutineScope, Any?> {

    override fun invoke(scope: CoroutineScope): Any = createPresenter.invoke(koin, scope)
}
