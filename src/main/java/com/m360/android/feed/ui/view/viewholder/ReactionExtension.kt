/*
 * Turns a map of reaction types to custom images into a list of drawable-resource and image pairs,
 * one pair per map entry, in the map's iteration order.
 */
package com.m360.android.feed.ui.view.viewholder

import com.m360.android.feed.R
import com.m360.mobile.reactions.core.entity.Reactions.Type
import com.m360.mobile.reactions.ui.CustomReactionImage

fun Map<Type, CustomReactionImage>.toDrawableImagePairs(): List<Pair<Int, CustomReactionImage>> =
    map { (reactionType, customReactionImage) ->
        val iconRes = when (reactionType) {
            Type.LIKE -> R.drawable.ic_reaction_like
            Type.LEARNED -> R.drawable.ic_reaction_learned
            Type.OUTDATED -> R.drawable.ic_reaction_outdated
            Type.CONFUSED -> R.drawable.ic_reaction_confused
            Type.USEFUL -> R.drawable.ic_reaction_useful_selected
            Type.IRRELEVANT -> R.drawable.ic_reaction_irrelevant
        }
        iconRes to customReactionImage
    }
