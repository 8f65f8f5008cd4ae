package com.m360.mobile.reactions.core.entity

import com.m360.mobile.reactions.ui.CustomReactionImage
import com.m360.mobile.reactions.ui.CustomReactionImageFactory

/**
 * Every media id is optional and a null one means no custom image for that reaction.
 */
public data class CustomReactions(
    val confusedMediaId: String? = null,
    val irrelevantMediaId: String? = null,
    val learnedMediaId: String? = null,
    val likeMediaId: String? = null,
    val outdatedMediaId: String? = null,
    val usefulMediaId: String? = null,
) {
    /**
     * Only types with a non-null media id and a buildable image get an entry, so the map may be
     * empty; callers must handle types that are absent.
     */
    public fun toImageMap(factory: CustomReactionImageFactory): Map<Reactions.Type, CustomReactionImage> {
        val map = mutableMapOf<Reactions.Type, CustomReactionImage>()
        likeMediaId?.let { map[Reactions.Type.LIKE] = factory.getReaction(it) ?: return@let }
        learnedMediaId?.let { map[Reactions.Type.LEARNED] = factory.getReaction(it) ?: return@let }
        outdatedMediaId?.let { map[Reactions.Type.OUTDATED] = factory.getReaction(it) ?: return@let }
        usefulMediaId?.let { map[Reactions.Type.USEFUL] = factory.getReaction(it) ?: return@let }
        irrelevantMediaId?.let { map[Reactions.Type.IRRELEVANT] = factory.getReaction(it) ?: return@let }
        confusedMediaId?.let { map[Reactions.Type.CONFUSED] = factory.getReaction(it) ?: return@let }
        return map
    }
}
