/*
 * Passing false locks paging, and passing true turns it back on.
 */
package com.m360.android.player.courseplayer.ui.view

/**
 * A host whose pages a child screen can lock while it handles swipes itself.
 */
interface PagerContainer {
    fun setPagingEnabled(enabled: Boolean)
}
