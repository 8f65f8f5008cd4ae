/*
 * Hands the view model's presenter to a suspending callback, running in the caller's coroutine.
 */
package com.m360.android.richtext

import com.m360.android.util.PresenterViewModel

suspend fun <P> PresenterViewModel<P>.collectPresenter(collect: suspend (P) -> Unit) {
    collect(presenter)
}
