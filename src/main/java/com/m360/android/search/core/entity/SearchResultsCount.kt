/*
 * Holds per-category result counts and the time they were taken.
 */
package com.m360.android.search.core.entity

import org.joda.time.DateTime
import java.io.Serializable

data class SearchResultsCount(
    val programs: Int,
    val paths: Int,
    val courses: Int,
    val users: Int,
    val groups: Int,
    val activities: Int,
    val syncTime: DateTime = DateTime.now()
): Serializable {
    /**
     * Computed once at construction, so 1 program, 2 paths, 3 courses and 4 activities give 10;
     * syncTime is not included.
     */
    val totalCount: Int = this.programs + this.paths + this.courses + this.users + groups + activities
}
