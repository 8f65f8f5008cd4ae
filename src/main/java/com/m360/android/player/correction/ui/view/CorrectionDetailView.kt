package com.m360.android.player.correction.ui.view

import android.view.ViewGroup

/**
 * Represents a correction detail.
 *
 * Implement this interface to provide a delegate when a [ViewGroup] has been placed inside a
 * [NestedScrollView].
 */
internal interface CorrectionDetailView {

    /**
     * A scrolling views it belongs to a [NestedScrollView].
     *
     * See [androidx.core.view.ViewCompat.setNestedScrollingEnabled].
     */
    val scrollingView: ViewGroup?
}
