package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.forum.ui.forum.model.ForumUiModel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Merges create-post state into the forum state; loading or error states ignore the value, so it
 * is lost rather than queued.
 */
internal class CreatePostUiModelCollector(
    private val presenter: ForumPresenter,
) : FlowCollector<CreatePostUiModel> {

    override suspend fun emit(value: CreatePostUiModel) {
        // Only a content state carries the create-post model; other states stay as they are.
        presenter._uiModel.update { uiModel ->
            (uiModel as? ForumUiModel.Content)?.copy(createPost = value) ?: uiModel
        }
    }
}
