/*
 * Forwards each navigation event from the collected flow to the activity's navigateTo, which
 * handles one event per emission.
 */
package com.m360.android.player.courseplayer.ui.view

import com.m360.mobile.player.courseplayer.ui.presenter.CoursePlayerNavigation
import kotlinx.coroutines.flow.FlowCollector

internal class CoursePlayerNavigationCollector(private val activity: CoursePlayerActivity) :
    FlowCollector<CoursePlayerNavigation> {
    override suspend fun emit(value: CoursePlayerNavigation) {
        with(activity) { navigateTo(value) }
    }
}
