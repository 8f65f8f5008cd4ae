/*
 * Sends search-screen events to Amplitude through AmplitudeManager.logEvent, attaching a property
 * map when an event carries details. Enum values are turned into property strings by their own
 * toPropertyValue methods. These lowercase with the English locale, so the output does not vary
 * with the device's language.
 */
package com.m360.android.search.analytics

import com.m360.android.core.amplitude.AmplitudeManager
import com.m360.android.core.courseelement.core.entity.CourseElementType
import java.util.Locale
import javax.inject.Inject

class SearchAnalytics @Inject constructor(
    private val amplitudeManager: AmplitudeManager
) {

    fun trackDidPerformSearch() {
        amplitudeManager.logEvent("Search bar - research")
    }

    fun trackDidSelectResult(type: ResultType, activityType: CourseElementType? = null) {
        val params = mutableMapOf("type" to type.toPropertyValue())

        // The activity key is added only when an activity type is given; otherwise the event
        // carries the result type alone.
        activityType?.let { params["activity"] = it.toPropertyValue() }

        amplitudeManager.logEvent("Search bar - click on result", params)
    }

    fun trackDidLoadPage(lastPage: Int) {
        amplitudeManager.logEvent("Mobile Search Bar", mapOf("last_page" to lastPage))
    }

    fun trackDidClearFilters() {
        amplitudeManager.logEvent("Search page - filters cleared")
    }

    /**
     * Logs one separate event per pair, in list order; an empty list logs nothing.
     */
    fun trackDidSelectFilters(filters: List<Pair<FilterType, LearningType?>>) {
        filters.forEach(::trackDidSelectFilter)
    }

    private fun trackDidSelectFilter(filter: Pair<FilterType, LearningType?>) {
        val (type, value) = filter

        val params = mutableMapOf("type" to type.toPropertyValue())

        // A null learning type leaves out the value key, so the event records only the filter
        // type.
        value?.let { params["value"] = it.toPropertyValue() }

        amplitudeManager.logEvent("Search page - filter checked", params)
    }

    enum class ResultType {
        PROGRAMS,
        PATHS,
        COURSES,
        ACTIVITIES,
        USERS,
        GROUPS,
        SKILLS;

        fun toPropertyValue() = name.lowercase(Locale.ENGLISH)
    }

    enum class FilterType {
        LEARNING_ITEMS,
        SKILLS,
        GROUPS,
        PROVIDERS,
        LANGUAGE,
        USERS;

        /**
         * Example: LEARNING_ITEMS becomes "learning items".
         */
        fun toPropertyValue() = name.lowercase(Locale.ENGLISH).replace('_', ' ')
    }

    enum class LearningType {
        COURSES,
        PROGRAMS,
        PATHS,
        FACE_TO_FACE,
        THIRD_PARTY,
        PLAYLISTS,
        ACTIVITIES;

        fun toPropertyValue() = name.lowercase(Locale.ENGLISH).replace('_', ' ')
    }

    /**
     * Lowercases only; unlike FilterType and LearningType, underscores are left in place.
     */
    private fun CourseElementType.toPropertyValue() =
        name.lowercase(Locale.ENGLISH)
}
