/*
 * Creates the lazy view model on first use and returns its presenter, cast without a type check.
 */
package com.m360.android.util

internal class PresenterFromLazyTwo<out Presenter>(
    private val lazy: Lazy<PresenterViewModel<*>>,
) : () -> Presenter? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() =
        lazy.value.presenter as Presenter?
}
