/*
 * Pairs the course screen's view and presenter. The presenter gets the course id through start and
 * receives user actions. It drives the view by opening the player or pushing download state.
 */
package com.m360.android.navigation.course

import com.m360.android.offline.ui.DownloadView
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.util.Id

interface CourseFragmentContract {

    interface View {
        fun showPlayer(isCourseDownloaded: Boolean, startElementId: String? = null)
        fun setDownloadState(downloadState: DownloadView.UiModel)
    }

    interface Presenter {
        fun start(courseId: Id<Course>)
        fun onDownloadCourse()
        fun onDeleteCourse()
        fun onCancelCourseDownload()
        fun onStartCourse()
        fun onElementSelected(uiModel: CourseElementUiModel)
    }
}
