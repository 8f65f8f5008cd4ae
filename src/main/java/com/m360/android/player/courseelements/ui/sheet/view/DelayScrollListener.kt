package com.m360.android.player.courseelements.ui.sheet.view

import com.m360.android.design.reactions.initPlayerReactionsBarScrollListener
import com.m360.android.player.databinding.SheetFragmentBinding

import kotlinx.coroutines.delay

/**
 * Suspends for one second before attaching the listener; if the calling coroutine is cancelled
 * during the delay, no listener is attached.
 */
private suspend fun SheetFragmentBinding.delayScrollListener() {
    // Waits one second before attaching the reactions bar scroll listener
    delay(1000L)
    initPlayerReactionsBarScrollListener(
        scrollView = contentView,
        reactionsBar = reactions,
    )
}
