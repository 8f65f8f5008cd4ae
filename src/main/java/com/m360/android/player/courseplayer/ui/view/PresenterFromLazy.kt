/*
 * Returns the presenter of a PresenterViewModel, resolving the lazy model on first call.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.android.util.PresenterViewModel

private class PresenterFromLazy(
    private val lazyModel: Lazy<PresenterViewModel<*>>,
) : () -> Any? {
    override fun invoke(): Any? = lazyModel.value.presenter
}
