/*
 * Acts as a flow collector that routes create-post navigation events to the forum presenter,
 * sending a published post to onPostPublished and a published reply to onReplyPublished.
 */
package com.m360.mobile.forum.ui.forum.presenter

import com.m360.mobile.forum.ui.createpost.model.CreatePostNavigation

import kotlinx.coroutines.flow.FlowCollector

internal class CreatePostNavigationCollector(
    private val presenter: ForumPresenter,
) : FlowCollector<CreatePostNavigation> {

    override suspend fun emit(value: CreatePostNavigation) {
        when (value) {
            is CreatePostNavigation.PostPublished -> {
                presenter.onPostPublished(value)
            }
            is CreatePostNavigation.ReplyPublished -> {
                presenter.onReplyPublished(value)
            }
        }
    }
}
