/*
 * Forces the lazy view model into existence on first call, then starts it.
 */
package com.m360.android.util

internal class LazyPresenterStarter(
    private val lazy: Lazy<PresenterViewModel<*>>,
) {
    operator fun invoke() {
        lazy.value.start()
    }
}
