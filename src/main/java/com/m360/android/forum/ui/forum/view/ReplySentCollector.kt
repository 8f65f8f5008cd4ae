/*
 * Hands each ReplySentEvent from a collected flow to the fragment's saveNewReplyCountToResult,
 * making one call per emitted event.
 */
package com.m360.android.forum.ui.forum.view

import com.m360.mobile.forum.ui.forum.model.ReplySentEvent

import kotlinx.coroutines.flow.FlowCollector

internal class ReplySentCollector(private val fragment: ForumFragment) : FlowCollector<ReplySentEvent> {
    override suspend fun emit(value: ReplySentEvent) {
        fragment.saveNewReplyCountToResult(value)
    }
}
