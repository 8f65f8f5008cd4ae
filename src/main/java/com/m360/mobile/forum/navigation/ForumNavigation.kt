/*
 * Defines the forum destinations a navigator can open: a single post, optionally in reply mode, or
 * a collection by type and id.
 */
package com.m360.mobile.forum.navigation

import com.m360.mobile.navigation.Navigation

sealed class ForumNavigation : Navigation() {
    data class Post(
        val postId: String,
        val isReplyMode: Boolean = false
    ) : ForumNavigation()

    data class Collection(
        val collectionType: String,
        val collectionId: String,
        val templatesQuestionId: String?
    ) : ForumNavigation()
}
