/*
 * Card inviting the user to see more highlighted messages, showing up to three user avatars taken
 * from the bound model.
 */
package com.m360.android.design.forumhighlights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.m360.android.design.R
import com.m360.mobile.design.forumhighlights.ForumHighlightsSeeMoreUiModel
import com.m360.mobile.util.ui.setImage

class ForumHighlightsSeeMoreView(
    context: Context,
    attrs: AttributeSet
) : CardView(context, attrs) {
    private val avatarsView: List<ImageView>

    init {
        inflate(context, R.layout.view_forum_highlighted_see_more, this)
        avatarsView = listOf(R.id.avatar, R.id.avatar2, R.id.avatar3).map { id ->
            findViewById(id)
        }
    }

    fun bind(uiModel: ForumHighlightsSeeMoreUiModel) {
        // Slot i shows users[i], and slots past the end of the list are hidden. Two users
        // therefore leave the third slot gone, and users beyond three are ignored. setImage is
        // still called with null for hidden slots.
        avatarsView.forEachIndexed { index, avatarView ->
            val avatarUrl = uiModel.users.getOrNull(index)
            avatarView.visibility = if (avatarUrl == null) View.GONE else View.VISIBLE
            avatarView.setImage(avatarUrl)
        }
    }

}
