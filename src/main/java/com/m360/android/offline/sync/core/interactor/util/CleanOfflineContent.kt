/*
 * Removes offline programs and courses that the repositories report as having no user (or, for
 * programs, finished), minus any id still held by shared mode. Each removal clears the item's
 * shared-mode flag and deletes its content. Failures are kept as Result values, and all results
 * are merged into one on the IO dispatcher.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.offline.core.boundary.SharedModeRepository
import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.offline.download.DownloadCenter
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.combine
import javax.inject.Inject
import kotlinx.coroutines.withContext
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrThrow

class CleanOfflineContent @Inject constructor(
    private val programRepository: ProgramRepository,
    private val courseRepository: CourseRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val downloadCenter: DownloadCenter,
    private val deleteOfflineCourse: DeleteOfflineCourse,
) {
    suspend fun clean() = withContext(Dispatchers.IO) {
        val programResults = programsIdsToDelete.map { programId ->
            runCatching {
                programRepository.setSharedModeFlag(programId, false)
                downloadCenter.deleteProgram(programId)
            }
        }
        // Unlike for programs, clearing the course flag runs outside runCatching, so an exception
        // there stops the whole clean.
        val courseResults = coursesIdsToDelete.map { courseId ->
            courseRepository.setSharedModeFlag(courseId, false)
            runCatching { deleteOfflineCourse.tryDelete(courseId).getOrThrow() }
        }

        (programResults + courseResults).combine()
    }

    /**
     * Example: offline ids {A, B} minus shared ids {B, null} leaves {A}; nulls are dropped before
     * subtracting.
     */
    private val programsIdsToDelete: Set<String>
        get() = (programRepository.getOfflineProgramsIdsWithNoUserOrFinished().orEmpty() subtract sharedModeRepository.getAllProgramsIds().filterNotNull())

    private val coursesIdsToDelete: Set<String>
        get() = (courseRepository.getOfflineCoursesWithNoUser() subtract sharedModeRepository.getAllCoursesIds().filterNotNull())
}
