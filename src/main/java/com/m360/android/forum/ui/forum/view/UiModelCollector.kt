/*
 * Forwards each ForumUiModel emitted by a collected flow to the fragment's setUiModel, making one
 * call per emission.
 */
package com.m360.android.forum.ui.forum.view

import com.m360.mobile.forum.ui.forum.model.ForumUiModel

import kotlinx.coroutines.flow.FlowCollector

internal class UiModelCollector(private val fragment: ForumFragment) : FlowCollector<ForumUiModel> {
    override suspend fun emit(value: ForumUiModel) {
        fragment.setUiModel(value)
    }
}
