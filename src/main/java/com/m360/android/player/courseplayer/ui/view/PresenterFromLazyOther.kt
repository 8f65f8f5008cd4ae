/*
 * Returns the presenter held by a lazily resolved PresenterViewModel each time it is invoked.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.android.util.PresenterViewModel

private class PresenterFromLazyOther(
    private val lazyModel: Lazy<PresenterViewModel<*>>,
) : () -> Any? {
    override fun invoke(): Any? = lazyModel.value.presenter
}
