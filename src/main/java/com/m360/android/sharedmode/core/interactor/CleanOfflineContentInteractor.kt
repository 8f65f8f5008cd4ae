/*
 * Deletes offline content that no user download still claims, with all reads and deletions on the
 * IO dispatcher. Paths with an empty downloadedBy go to the download center. Courses with an empty
 * downloadedBy go to deleteOfflineCourse unless a cached shared-mode content lists them. A failed
 * repository read yields an empty list, which skips that category instead of aborting.
 */
package com.m360.android.sharedmode.core.interactor

import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrElse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanOfflineContentInteractor(
    private val offlineContentRepository: OfflineContentRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val downloadCenter: AndroidDownloadCenter,
    private val deleteOfflineCourse: DeleteOfflineCourse
) {
    suspend fun clean() = withContext(Dispatchers.IO) {
        // Because map is eager, the path deletions run while this list is built, before the course
        // ids are read.
        pathIdsToDelete.map { downloadCenter.deletePath(it) }
            .plus(courseIdsToDelete.map { courseId -> deleteOfflineCourse.tryDelete(courseId) })
            .combine()
    }

    private val pathIdsToDelete
        get() = offlineContentRepository.getAll().getOrElse { emptyList() }
            .filter { it.type == OfflineContent.Type.PATH }
            .filter { it.downloadedBy.isEmpty() }
            .map { it.id }

    // Courses still cached for shared mode are kept
    private val courseIdsToDelete
        get() = staleCourseIds.subtract(sharedModeCourseIds)

    private val staleCourseIds
        get() = offlineContentRepository.getAll().getOrElse { emptyList() }
            .filter { it.type == OfflineContent.Type.COURSE }
            .filter { it.downloadedBy.isEmpty() }
            .map { it.id }

    /**
     * Collects every course id of every cached shared-mode content. For example, stale courses {a,
     * b, c} minus this set {b} leave a and c to delete.
     */
    private val sharedModeCourseIds
        get() = sharedModeRepository.getAllCachedContents().getOrElse { emptyList() }.flatMap {
            it.allCourseIds
        }.toSet()
}
