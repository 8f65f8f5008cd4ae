/*
 * Holds four optional numbers decoded from serialized feed data.
 */
package com.m360.mobile.feed.data.api

import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to null via the defaults.
 */
@Serializable
data class ApiFeedMinTotalScore(
    val likes: Double? = null,
    val post: Double? = null,
    val course: Double? = null,
    val learningNeed: Double? = null,
)
