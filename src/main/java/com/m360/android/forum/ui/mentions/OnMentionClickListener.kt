/*
 * Callbacks for a tapped mention, split by whether it names a group or a user.
 */
package com.m360.android.forum.ui.mentions

import com.m360.mobile.forum.core.entity.Mention

interface OnMentionClickListener {
    fun onGroupMentionClick(mention: Mention)

    fun onUserMentionClick(mention: Mention)
}
