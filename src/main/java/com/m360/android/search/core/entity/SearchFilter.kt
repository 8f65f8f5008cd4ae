/*
 * The kinds of result a search can be limited to.
 */
package com.m360.android.search.core.entity

enum class SearchFilter {
    PROGRAMS,
    PATHS,
    COURSES,
    USERS,
    GROUPS,
    ACTIVITIES,
}
