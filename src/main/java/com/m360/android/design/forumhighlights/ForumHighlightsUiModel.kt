/*
 * Sealed set of forum highlight section states; only Content carries data: messages, a see-more
 * model and the connected user's picture.
 */
package com.m360.android.design.forumhighlights

import com.m360.mobile.design.forumhighlights.ForumHighlightsSeeMoreUiModel
import com.m360.mobile.util.ui.Image

sealed class ForumHighlightsUiModel {
    object Loading : ForumHighlightsUiModel()

    data class Content(
        val messages: List<ForumHighlightUiModel>,
        val forumHighlightsSeeMoreUiModel: ForumHighlightsSeeMoreUiModel,
        val connectedUserProfilePic: Image,
    ) : ForumHighlightsUiModel()

    /**
     * Disabled and Error hold no data, so each is one shared object instance.
     */
    object Disabled : ForumHighlightsUiModel()
    object Error : ForumHighlightsUiModel()
}
