/*
 * Decodes a group's customization JSON and turns its reaction media ids into a CustomReactions;
 * every field defaults to null, so an empty object decodes.
 */
package com.m360.mobile.reactions.data.api

import com.m360.mobile.reactions.core.entity.CustomReactions
import kotlinx.serialization.Serializable

/**
 * A group's brand customization; only its custom reaction images are read. Each reaction holds
 * the id of the media that replaces its default image, absent when there is none.
 */
@Serializable
data class ApiCustomization(
    val reactions: Reactions? = null,
) {
    @Serializable
    data class Reactions(
        val like: String? = null,
        val learned: String? = null,
        val confused: String? = null,
        val outdated: String? = null,
        val irrelevant: String? = null,
        val useful: String? = null,
    )
}

/**
 * Each reaction's id goes to the matching media id field by name, not by position, and a null
 * passes through as null.
 */
fun ApiCustomization.Reactions.toEntity(): CustomReactions =
    CustomReactions(
        confusedMediaId = confused,
        irrelevantMediaId = irrelevant,
        learnedMediaId = learned,
        likeMediaId = like,
        outdatedMediaId = outdated,
        usefulMediaId = useful,
    )
