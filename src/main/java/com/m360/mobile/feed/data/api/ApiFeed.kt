/*
 * Holds one decoded feed page, each row decoded by ApiFeedItemSerializer according to its type
 * field.
 */
package com.m360.mobile.feed.data.api

import kotlinx.serialization.Serializable

/**
 * alreadyShownTargets has no default, so JSON without that key fails to decode.
 */
@Serializable
data class ApiFeed(
    val more: Boolean = false,
    val minTotalScore: ApiFeedMinTotalScore? = null,
    val alreadyShownTargets: List<String>,
    val rows: List<@Serializable(ApiFeedItemSerializer::class) ApiFeedItem> = emptyList(),
)
