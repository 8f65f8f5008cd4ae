/*
 * Reading the presenter forces the lazy view model to be created on first call; the cast is
 * unchecked.
 */
package com.m360.android.util

internal class PresenterFromLazyOne<out Presenter>(
    private val lazy: Lazy<PresenterViewModel<*>>,
) : () -> Presenter? {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() =
        lazy.value.presenter as Presenter?
}
