/*
 * Holds the user images for a forum highlights "see more" entry; as a plain class, instances
 * compare by reference.
 */
package com.m360.mobile.design.forumhighlights

import com.m360.mobile.util.ui.Image

class ForumHighlightsSeeMoreUiModel(
    val users: List<Image>,
)
