/*
 * Carries the total result count under the JSON key total_results.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val total_results: Int
)
