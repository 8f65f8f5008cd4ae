package com.m360.android.player.correction.ui.view

import com.m360.android.util.PresenterViewModel

/** Resolves the presenter held by the lazily created view model. */
internal class LazyPresenterValue(private val lazy: Lazy<PresenterViewModel<*>>) :
    () -> Any? {
    /**
     * Reading the value forces the lazy view model to be created, so this must run only once the
     * fragment can supply a view model store.
     */
    override fun invoke(): Any? = lazy.value.presenter
}
