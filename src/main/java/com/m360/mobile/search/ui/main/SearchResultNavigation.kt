/*
 * Destinations for a selected result: a course element with its course and element type, or a
 * training by id. As Navigation subclasses they travel through the same navigation flows.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.TrainingId
import com.m360.mobile.id.Id
import com.m360.mobile.navigation.Navigation

sealed class SearchResultNavigation : Navigation() {
    data class CourseElementNavigation(val id: Id<ICourseElement>, val courseId: Id<ICourse>, val courseElementType: CourseElementType) :
        SearchResultNavigation()

    data class TrainingNavigation(val trainingId: TrainingId) : SearchResultNavigation()
}
