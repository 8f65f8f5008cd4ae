/*
 * Removes a course's offline copy on the IO dispatcher, together with its unfinished attempts,
 * element dependencies, any Rustici course content and its local thumbnail. tryDelete first
 * refuses courses that are not stored, are used by cached shared-mode content or are dependencies
 * of other content; forceDelete skips those checks. Both reach the private delete, which chains
 * the removal steps with flatMap.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.IsDependencyException
import com.m360.mobile.offline.util.SharedContentException
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.map
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger

import kotlinx.coroutines.withContext

class DeleteOfflineCourse(
    private val sharedModeRepository: SharedModeRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val attemptRepository: AttemptRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val deleteOfflineElement: DeleteOfflineElement,
    private val rusticiCourseContentDeleter: RusticiCourseContentDeleter
) {

    /**
     * The checks run in order and the first match decides the Failure, so a missing course yields
     * NoSuchElementException without the shared-mode check running.
     */
    suspend fun tryDelete(courseId: String): Either<Boolean, Throwable> {
        return withContext(Dispatchers.IO) {
            Logger.info("Try deleting course : $courseId")
            if (offlineContentRepository[courseId].getOrNull() == null) {
                Failure(NoSuchElementException())
            } else if (isActiveSharedModeCourse(courseId)) {
                Failure(SharedContentException())
            } else if (isDependency(courseId)) {
                Failure(IsDependencyException())
            } else {
                delete(courseId)
            }
        }
    }

    suspend fun forceDelete(courseId: String): Either<Boolean, Throwable> {
        return withContext(Dispatchers.IO) {
            delete(courseId)
        }
    }

    /**
     * If the shared-mode cache cannot be read, it counts as an empty list, so the course is not
     * blocked.
     */
    private fun isActiveSharedModeCourse(courseId: String): Boolean {
        return sharedModeRepository
            .getAllCachedContents()
            .getOrDefault(emptyList())
            .any { content -> courseId in content.allCourseIds }
    }

    private fun isDependency(courseId: String): Boolean {
        return offlineContentRepository.isDependency(courseId)
    }

    private fun isRusticiCourse(offlineContent: OfflineContent): Boolean {
        return offlineContent.dependencies.any { it.key == OfflineContent.Type.RUSTICI_COURSE_CONTENT }
    }

    private suspend fun delete(courseId: String): Either<Boolean, Throwable> {
        Logger.info("Deleting course : $courseId")
        // Unfinished attempts are removed before the content lookup, so they are gone even if
        // later steps fail.
        attemptRepository.removeUnfinishedOfflineAttempts(courseId)
        // The chain is wrapped in Success, and any failing step collapses to false through
        // getOrDefault, so this method never returns Failure.
        return Success(
            offlineContentRepository[courseId]
                .flatMap { content ->
                    offlineContentRepository.remove(courseId)
                    // The record is removed before its dependencies, so a dependency failure
                    // leaves the record gone and yields false.
                    deleteDependencies(content)
                }
                .flatMap {
                    try {
                        // Thumbnail deletion is guarded because it may throw, and its Boolean
                        // becomes the overall result.
                        Success(mediaContentRepository.deleteLocalMediaThumbnail(Id<Any>(courseId)))
                    } catch (e: Throwable) {
                        Failure(e)
                    }
                }
                .getOrDefault(false)
        )
    }

    /**
     * A missing ELEMENT entry means there are no elements to delete. Rustici content is deleted
     * only when the combined element results succeed.
     */
    private suspend fun deleteDependencies(content: OfflineContent): Either<Unit, Throwable> {
        return (content.dependencies[OfflineContent.Type.ELEMENT].orEmpty())
            .map { element -> deleteOfflineElement.tryDelete(element) }
            .combine()
            .flatMap {
                when (isRusticiCourse(content)) {
                    false -> Success(Unit)
                    true -> rusticiCourseContentDeleter.deleteCourseContent(content.id).map { }
                }
            }
    }
}
