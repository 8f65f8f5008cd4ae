/*
 * Carries an optional media id for six reaction kinds plus an update time, for
 * kotlinx.serialization.
 */
package com.m360.mobile.reactions.data

import kotlinx.serialization.Serializable

/**
 * Each id may be null, but updatedAt is required.
 */
@Serializable
internal data class SerializableCustomReactions(
    val confusedMediaId: String?,
    val irrelevantMediaId: String?,
    val learnedMediaId: String?,
    val likeMediaId: String?,
    val outdatedMediaId: String?,
    val usefulMediaId: String?,
    val updatedAt: Long,
)
