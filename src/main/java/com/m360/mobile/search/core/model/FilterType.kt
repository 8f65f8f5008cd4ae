/*
 * Result kinds to search; All adds nothing to FilterSelection.count.
 */
package com.m360.mobile.search.core.model

enum class FilterType {
    All,
    Courses,
    Paths,
    Activities
}
