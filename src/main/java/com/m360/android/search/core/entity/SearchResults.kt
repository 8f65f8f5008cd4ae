/*
 * Groups one search response into a list per category alongside the separately reported counts.
 */
package com.m360.android.search.core.entity

import com.m360.android.core.user.core.entity.User

data class SearchResults(
    val resultsCounts: SearchResultsCount,
    val programs: List<SearchResultsProgram>,
    val paths: List<SearchResultsPath>,
    val courses: List<SearchResultsCourse>,
    val users: List<User>,
    val groups: List<SearchResultsGroup>,
    val activities: List<SearchResultsActivity>
) {
    /**
     * Sums the sizes of the six loaded lists only and never reads resultsCounts.
     */
    fun total(): Int
            = programs.size + paths.size + courses.size + users.size + groups.size + activities.size
}
