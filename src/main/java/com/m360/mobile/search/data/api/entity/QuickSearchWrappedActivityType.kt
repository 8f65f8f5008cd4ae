/*
 * Holds an activity type wrapped under a "raw" key, matching the JSON shape.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class QuickSearchWrappedActivityType(
    val raw: ApiSearchActivityCollectionType
)
