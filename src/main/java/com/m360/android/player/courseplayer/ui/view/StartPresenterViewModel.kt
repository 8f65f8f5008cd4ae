/*
 * Reading value creates the lazy view model if needed, then starts it.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.android.util.PresenterViewModel

fun Lazy<PresenterViewModel<*>>.startPresenterViewModel() {
    value.start()
}
