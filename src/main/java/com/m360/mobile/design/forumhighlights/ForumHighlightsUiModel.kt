/*
 * Sealed state of the forum highlights section. Loading, Error and Disabled are singletons that
 * carry no data. Content carries the messages, the "see more" images and the connected user's
 * picture.
 */
package com.m360.mobile.design.forumhighlights

import com.m360.mobile.util.ui.Image

sealed class ForumHighlightsUiModel {
    object Loading : ForumHighlightsUiModel()
    object Error : ForumHighlightsUiModel()
    object Disabled : ForumHighlightsUiModel()
    data class Content(
        val messages: List<ForumHighlightUiModel>,
        val forumHighlightsSeeMoreUiModel: ForumHighlightsSeeMoreUiModel,
        val connectedUserProfilePic: Image,
    ) : ForumHighlightsUiModel()
}
