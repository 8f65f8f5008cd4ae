/*
 * Result section kinds; toFilter gives the filter type used when params preselect a type.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.search.core.model.FilterType

enum class SearchResultSectionType {
    PATH,
    COURSE,
    ACTIVITY;

    fun toFilter() = when (this) {
        PATH -> FilterType.Paths
        COURSE -> FilterType.Courses
        ACTIVITY -> FilterType.Activities
    }
}
