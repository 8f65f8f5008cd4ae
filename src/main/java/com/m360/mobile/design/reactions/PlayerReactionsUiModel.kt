/*
 * Describes the UI state for reactions on one element: one entry per reaction with its count, an
 * optional custom image and highlight and selection flags, plus images of the users who reacted.
 * Each reaction kind carries icon and label names as strings.
 */
package com.m360.mobile.design.reactions

import com.m360.mobile.util.ui.Image

data class PlayerReactionsUiModel(
    val elementId: String,
    val reactions: List<ReactionUiModel>,
    val reactedUsers: List<Image>,
) {
    /**
     * Both flags default to false, so callers set only the ones that apply.
     */
    data class ReactionUiModel(
        val reactionType: ReactionViewType,
        val customReactionImage: Image?,
        val reactionsCount: Int,
        val isHighlighted: Boolean = false,
        val isSelected: Boolean = false,
    )

    enum class ReactionViewType(val drawableId: String, val textId: String) {
        LIKE(
            drawableId = "ic_reaction_like",
            textId = "reactions_like",
        ),
        LEARNED(
            drawableId = "ic_reaction_learned",
            textId = "reactions_learned",
        ),
        OUTDATED(
            drawableId = "ic_reaction_outdated",
            textId = "reactions_outdated",
        ),
        CONFUSED(
            drawableId = "ic_reaction_confused",
            textId = "reactions_confused",
        )
    }
}
