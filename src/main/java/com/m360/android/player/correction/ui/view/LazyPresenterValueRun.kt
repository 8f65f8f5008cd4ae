package com.m360.android.player.correction.ui.view

import com.m360.android.util.PresenterViewModel

/** Resolves the presenter held by the lazily created view model. */
internal class LazyPresenterValueRun(private val lazy: Lazy<PresenterViewModel<*>>) :
    () -> Any? {
    /**
     * Like the other resolver, touching the value creates the view model on first use.
     */
    override fun invoke(): Any? = lazy.value.presenter
}
