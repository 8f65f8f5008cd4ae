/*
 * States of the feed's create-post bar: loading, error, or content with the user's id, image and
 * target group name.
 */
package com.m360.android.navigation.feed.main.model

import com.m360.mobile.util.ui.Image

sealed class CreatePostBarUiModel {

    object Loading: CreatePostBarUiModel()

    object Error: CreatePostBarUiModel()

    data class Content(
        val userId: String,
        val userImage: Image,
        val targetGroupName: String,
    ): CreatePostBarUiModel()
}
