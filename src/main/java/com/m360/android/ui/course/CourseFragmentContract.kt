/*
 * Defines the presenter and view pair for a course screen. The presenter is started with a course
 * id and a flag for opening the course at once, then receives user actions: element taps, start,
 * delete, download and cancel. It answers through the view with download-state updates and
 * requests to open the player.
 */
package com.m360.android.ui.course

import com.m360.android.offline.ui.DownloadView
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.id.Id

interface CourseFragmentContract {
    interface Presenter {
        fun start(courseId: Id<ICourse>, shouldStartCourse: Boolean)
        fun onElementSelected(uiModel: CourseElementUiModel)
        fun onStartCourse()
        fun onDeleteCourse()
        fun onDownloadCourse()
        fun onCancelCourseDownload()
    }

    interface View {
        fun setDownloadState(downloadState: DownloadView.UiModel)
        fun showPlayer(
            isCourseDownloaded: Boolean,
            startElementId: String? = null,
            presentationType: Course.PresentationType
        )
    }
}
