package com.m360.android.core.course.core.boundary

import com.m360.android.core.course.core.entity.SummarizedCourse
import org.joda.time.Duration

/**
 * This interface repeats the two summary overloads of CourseRepository, so callers can depend on
 * summaries alone.
 */
interface CourseSummaryRepository {

    /**
     * Returns a summarized version of the desired courses.
     *
     * @param ids ids of the courses to fetch
     * @param forceRefresh [Boolean] indicating if the function should fetch fresh content on the remote platform
     *
     * @return a map of course ids to summarized courses
     */
    fun getCoursesSummary(
        ids: List<String>,
        forceRefresh: Boolean,
    ): Map<String, SummarizedCourse>

    /**
     * Gets the summaries of the courses.
     * @param ids list of course ids.
     * @param freshness [Duration] which defines how old the local course summary can be.
     */
    fun getCoursesSummary(ids: Set<String>, freshness: Duration): Map<String, Result<SummarizedCourse>>
}
