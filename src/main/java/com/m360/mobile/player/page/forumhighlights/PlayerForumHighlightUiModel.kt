/*
 * Models the player's forum highlight as loading, content, disabled or error.
 */
package com.m360.mobile.player.page.forumhighlights

sealed class PlayerForumHighlightUiModel {
    data object Loading : PlayerForumHighlightUiModel()
    /**
     * Carries only how many messages there are, not the messages themselves.
     */
    data class Content(val messageCount: Int) : PlayerForumHighlightUiModel()
    data object Disabled : PlayerForumHighlightUiModel()
    data object Error : PlayerForumHighlightUiModel()
}
