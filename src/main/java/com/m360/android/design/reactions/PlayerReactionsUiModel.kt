/*
 * Holds the reactions for one element: each reaction's kind, count and highlight or selection
 * flags, plus the images of users who reacted. Each reaction kind maps to the resources needed to
 * show it.
 */
package com.m360.android.design.reactions

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.m360.android.design.R
import com.m360.mobile.util.ui.Image

data class PlayerReactionsUiModel(
    val elementId: String,
    val reactions: List<ReactionUiModel>,
    val reactedUsers: List<Image>
) {
    /**
     * Each kind links a raw animation, a static drawable and a label string, so a view can show
     * either the animated or the still icon with its text.
     */
    enum class ReactionViewType(@RawRes val rawAnimationId: Int, @DrawableRes val drawableId: Int, @StringRes val textId: Int) {
        LIKE(R.raw.ic_reaction_like, R.drawable.ic_reaction_like, R.string.reactions_like),
        LEARNED(R.raw.ic_reaction_learned, R.drawable.ic_reaction_learned, R.string.reactions_learned),
        OUTDATED(R.raw.ic_reaction_outdated, R.drawable.ic_reaction_outdated, R.string.reactions_outdated),
        CONFUSED(R.raw.ic_reaction_confused, R.drawable.ic_reaction_confused, R.string.reactions_confused),
    }

    data class ReactionUiModel(
        val reactionType: ReactionViewType,
        val reactionsCount: Int,
        val isHighlighted: Boolean = false,
        val isSelected: Boolean = false,
    )
}
