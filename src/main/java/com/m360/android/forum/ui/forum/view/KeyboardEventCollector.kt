/*
 * Forwards each keyboard event from a collected flow to the fragment's manageKeyboard, making one
 * call per emission.
 */
package com.m360.android.forum.ui.forum.view

import com.m360.mobile.forum.ui.forum.model.KeyboardEvent

import kotlinx.coroutines.flow.FlowCollector

internal class KeyboardEventCollector(private val fragment: ForumFragment) : FlowCollector<KeyboardEvent> {
    override suspend fun emit(value: KeyboardEvent) {
        fragment.manageKeyboard(value)
    }
}
