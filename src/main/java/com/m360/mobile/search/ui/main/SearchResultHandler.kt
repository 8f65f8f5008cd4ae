/*
 * Sets the contract for reacting to a selected search result and exposing the resulting navigation
 * as a flow. It also maps each course element type one-to-one onto the player's navigation type.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.player.navigation.CourseElementNavigation
import com.m360.mobile.util.coroutines.KmpFlow

interface SearchResultHandler {
    val navigation: KmpFlow<Navigation>

    fun onSearchResultSelected(navigationItem: SearchResultNavigation)
}

/**
 * As a when expression it must be exhaustive, so a new CourseElementType does not compile until it
 * is mapped here.
 */
internal val CourseElementType.navigationType
    get() = when (this) {
        CourseElementType.MEDIA -> CourseElementNavigation.Type.MEDIA
        CourseElementType.POLL -> CourseElementNavigation.Type.POLL
        CourseElementType.QUESTION -> CourseElementNavigation.Type.QUESTION
        CourseElementType.SHEET -> CourseElementNavigation.Type.SHEET
        CourseElementType.EXTERNAL_CONTENT -> CourseElementNavigation.Type.EXTERNAL_CONTENT
    }
