/*
 * Maps each ReactionType to its emoji drawable. The when is an expression with no else, so a new
 * ReactionType value needs a branch here before this compiles.
 */
package com.m360.android.navigation.player.ui.reactions.ui.mapper

import androidx.annotation.DrawableRes
import com.m360.android.R
import com.m360.android.core.reactions.core.entity.ReactionType

import javax.inject.Inject

class ReactionUiMapper @Inject constructor() {
    @DrawableRes
    fun getEmojiResId(reactionType: ReactionType): Int {
        return when (reactionType) {
            ReactionType.LIKE -> R.drawable.ic_reaction_like
            ReactionType.LEARNED -> R.drawable.ic_reaction_learned
            ReactionType.CONFUSED -> R.drawable.ic_reaction_confused
            ReactionType.OUTDATED -> R.drawable.ic_reaction_outdated
        }
    }
}
