/*
 * Models a search response as a count and one mixed results list; the getters pick out each
 * subtype and keep the list order.
 */
package com.m360.mobile.search.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiPolymorphicSearchResults(
    val count: Int,
    val results: List<ApiPolymorphicSearchResult> = emptyList()
) {
    /**
     * Every read filters the list anew, and a response without a results field gives an empty list
     * here.
     */
    val paths: List<ApiSearchResultPath>
        get() {
            return results.filterIsInstance<ApiSearchResultPath>()
        }

    val courses: List<ApiSearchResultCourse>
        get() {
            return results.filterIsInstance<ApiSearchResultCourse>()
        }

    val programs: List<ApiSearchResultProgram>
        get() {
            return results.filterIsInstance<ApiSearchResultProgram>()
        }

    val activities: List<ApiSearchResultActivity>
        get() {
            return results.filterIsInstance<ApiSearchResultActivity>()
        }
}
