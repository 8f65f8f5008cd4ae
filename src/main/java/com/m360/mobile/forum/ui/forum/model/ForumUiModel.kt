package com.m360.mobile.forum.ui.forum.model

import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.forum.core.entity.Post
import com.m360.mobile.forum.ui.createpost.model.CreatePostUiModel
import com.m360.mobile.id.Id

/**
 * Represents the UI state of the Forum screen to be presented to the user.
 *
 * Currently, the forum UI can have the following states:
 *  - [Content]: `items` are the forum items to display
 *               `selectedPostId` is the post that has been selected by the user, null otherwise
 *               `createPost` and `createPostMode` describe the post creation area
 *               `postReportedMessage` is the message to display to the user
 *               when a post is successfully reported, null otherwise
 *  - [Loading]: the screen is loading
 *  - [Error]: represents the UI model of an error occurred while loading the screen
 */
sealed class ForumUiModel {
    /**
     * Only two layouts exist for the post creation area, so any code that branches on the mode
     * must handle both Full and Minified.
     */
    enum class CreatePostMode {
        Full,
        Minified,
    }

    /**
     * Content can itself report isLoading, so a refresh can show progress while keeping the items
     * on screen instead of switching to Loading.
     */
    data class Content(
        val items: List<ForumItemUiModel>,
        val courseElementContext: CourseElementContextUiModel?,
        val selectedPostId: Id<Post>?,
        val createPost: CreatePostUiModel,
        val createPostMode: CreatePostMode,
        val createPostHint: String,
        val isCloseReplyModeVisible: Boolean,
        val isLoading: Boolean,
        val postReportedMessage: String?,
    ) : ForumUiModel()

    /**
     * Holds only the error UI model and no items, so moving to Error drops the content that was
     * displayed.
     */
    data class Error(val error: ErrorUiModel) : ForumUiModel()

    /**
     * A singleton with no data, so every Loading state compares equal.
     */
    object Loading : ForumUiModel()
}
