/*
 * Maps filters to result-type names one to one, with no lookup or I/O.
 */
package com.m360.android.search.data.api.mapper

import com.m360.android.search.core.entity.SearchFilter
import javax.inject.Inject

/**
 * Turns the search filters into the result types the search call asks for, named as the
 * response names its lists.
 */
internal class ApiSearchFilterMapper @Inject constructor() {
    /**
     * Order and duplicates are kept: [COURSES, USERS, COURSES] gives [courses, users, courses],
     * and an empty list gives an empty list.
     */
    fun map(filters: List<SearchFilter>): List<String> = filters.map { filter ->
        when (filter) {
            SearchFilter.PROGRAMS -> "programSessions"
            SearchFilter.PATHS -> "paths"
            SearchFilter.COURSES -> "courses"
            SearchFilter.USERS -> "users"
            SearchFilter.GROUPS -> "groups"
            SearchFilter.ACTIVITIES -> "activities"
        }
    }
}
