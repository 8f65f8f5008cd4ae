/*
 * Maps reaction types to emoji drawable resource ids and turns a type-to-image map into pairs of
 * those ids with their optional custom images.
 */
package com.m360.mobile.reactions.ui

import com.m360.mobile.reactions.core.entity.Reactions.Type
import com.m360.mobile.util.ui.Drawables

fun Type.getEmojiDrawableResource(): Int {
    // The when covers every Type constant, so adding a constant stops compilation until it gets a
    // drawable here.
    val name = when (this) {
        Type.LIKE -> Drawables.getRes("ic_reaction_like")
        Type.LEARNED -> Drawables.getRes("ic_reaction_learned")
        Type.CONFUSED -> Drawables.getRes("ic_reaction_confused_with_shadow")
        Type.OUTDATED -> Drawables.getRes("ic_reaction_outdated_with_shadow")
        Type.USEFUL -> Drawables.getRes("ic_reaction_useful_selected")
        Type.IRRELEVANT -> Drawables.getRes("ic_reaction_irrelevant")
    }
    return name
}

fun Map<Type, CustomReactionImage?>.toDrawableImagePairs(): List<Pair<Int, CustomReactionImage?>> {
    return map { (type, image) -> type.getEmojiDrawableResource() to image }
}
