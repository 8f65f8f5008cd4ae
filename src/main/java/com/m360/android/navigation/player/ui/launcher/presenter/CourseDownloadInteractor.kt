/*
 * Picks how the launcher downloads a course and turns the offline interactor's result into this
 * class's own Response. The only step that happens before the offline call is the parent-program
 * lookup.
 */
package com.m360.android.navigation.player.ui.launcher.presenter

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.boundary.getParentProgramId
import javax.inject.Inject
import com.m360.android.offline.download.core.CourseDownloadInteractor as OfflineCourseDownloadInteractor

/**
 * The course launcher's download: a course of a stored program is downloaded with its program,
 * never alone; any other course is downloaded by the offline download interactor.
 */
class CourseDownloadInteractor @Inject constructor(
    private val offlineCourseDownloadInteractor: OfflineCourseDownloadInteractor,
    private val programRepository: ProgramRepository,
) {

    /**
     * Any non-null parent program id returns CourseInProgram at once, without starting a download.
     * Only courses with no parent reach the offline interactor.
     */
    fun download(courseId: String): Response =
        if (programRepository.getParentProgramId(courseId) != null) {
            Response.CourseInProgram
        } else {
            // The when has no else branch, so a new offline result breaks compilation here until
            // it is mapped.
            when (offlineCourseDownloadInteractor.download(courseId)) {
                OfflineCourseDownloadInteractor.Response.Success -> Response.Success
                OfflineCourseDownloadInteractor.Response.NotEnoughSpace -> Response.NotEnoughSpace
                OfflineCourseDownloadInteractor.Response.Failure -> Response.Failure
            }
        }

    /**
     * CourseInProgram has no offline counterpart; the other three mirror the offline results one
     * to one.
     */
    sealed class Response {
        data object NotEnoughSpace : Response()
        data object Success : Response()
        data object Failure : Response()
        data object CourseInProgram : Response()
    }
}
