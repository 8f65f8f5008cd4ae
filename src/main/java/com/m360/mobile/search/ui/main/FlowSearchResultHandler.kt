/*
 * Converts a selected search result into a Navigation event on a shared flow that the UI collects
 * through navigation. Each selection launches a coroutine in the injected UI scope, because
 * emitting can suspend. Course elements navigate with the element id, the navigation type of the
 * element, and the course id. Trainings are dispatched by training type.
 */
package com.m360.mobile.search.ui.main

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.design.TrainingType
import com.m360.mobile.navigation.CourseNavigation
import com.m360.mobile.navigation.Navigation
import com.m360.mobile.path.navigation.PathNavigation
import com.m360.mobile.player.navigation.CourseElementNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class FlowSearchResultHandler(
    uiScope: CoroutineScope,
) : SearchResultHandler, CoroutineScope by uiScope {
    /**
     * The flow has no replay, so an event emitted while nothing is collecting is dropped.
     */
    private val _navigation = MutableSharedFlow<Navigation>()
    override val navigation: KmpFlow<Navigation> = KmpFlow(_navigation)

    override fun onSearchResultSelected(navigationItem: SearchResultNavigation) {
        when (navigationItem) {
            is SearchResultNavigation.CourseElementNavigation -> onCourseElementSelected(
                navigationItem.id.raw,
                navigationItem.courseId.raw,
                navigationItem.courseElementType
            )

            is SearchResultNavigation.TrainingNavigation -> onTrainingSelected(
                navigationItem.trainingId.type,
                navigationItem.trainingId.id
            )
        }
    }

    private fun onCourseElementSelected(
        id: String,
        courseId: String,
        type: CourseElementType,
    ) = launch {
        _navigation.emit(
            CourseElementNavigation.CourseElement(
                id,
                type.navigationType,
                courseId
            )
        )
    }

    private fun onTrainingSelected(
        type: TrainingType,
        id: String,
    ) = launch {
        when (type) {
            TrainingType.COURSE -> _navigation.emit(CourseNavigation.FreeCourse(id))
            TrainingType.PATH -> _navigation.emit(
                PathNavigation.Path(id)
            )
            // Program selections emit no navigation.
            TrainingType.PROGRAM -> Unit
        }
    }
}
