/*
 * Converts the design layer's forum highlight state into the player's own state, one case for each
 * source state.
 */
package com.m360.mobile.player.page.forumhighlights

import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel

internal fun ForumHighlightsUiModel.toUiModel(): PlayerForumHighlightUiModel = when (this) {
    is ForumHighlightsUiModel.Loading -> PlayerForumHighlightUiModel.Loading
    is ForumHighlightsUiModel.Content -> PlayerForumHighlightUiModel.Content(messageCount = messages.size)
    is ForumHighlightsUiModel.Disabled -> PlayerForumHighlightUiModel.Disabled
    is ForumHighlightsUiModel.Error -> PlayerForumHighlightUiModel.Error
}
