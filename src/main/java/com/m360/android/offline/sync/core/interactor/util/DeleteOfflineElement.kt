/*
 * Deletes a cached course element's offline copy and, recursively, every element it lists as an
 * ELEMENT dependency, and refuses when the element is itself a dependency. tryDelete checks the
 * element, delete drops its offline-content entry, deleteDependencies calls tryDelete on each
 * child, and deleteMediaDependencies then wipes the local media files. Every step returns Either,
 * so a Failure skips the later flatMap steps.
 */
package com.m360.android.offline.sync.core.interactor.util

import com.m360.android.offline.download.downloaders.ScormAttemptTemplateDownloader
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.IsDependencyException
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.combine
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import kotlinx.coroutines.withContext
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

class DeleteOfflineElement(
    private val elementRepository: CourseElementRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val scormDownloader: ScormAttemptTemplateDownloader,
    private val mediaContentRepository: MediaContentRepository
) {

    /**
     * Runs on the IO dispatcher. The result is a Failure if the element isn't cached, is a
     * dependency, or any later step fails; otherwise it is the Boolean from the final thumbnail
     * deletion in delete.
     */
    suspend fun tryDelete(elementId: String): Either<Boolean, Throwable> = withContext(Dispatchers.IO) {
        val printer = Logger.printer
        if (printer != null && printer.isLoggable(Logger.Level.INFO)) {
            printer.log(
                Logger.Level.INFO,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                null,
                "Try deleting element : $elementId"
            )
        }

        elementRepository.getCachedCourseElement(Id(elementId))
            .flatMap {
                try {
                    // Exceptions thrown by the dependency lookup itself become a Failure, just
                    // like IsDependencyException, so callers see a single error path.
                    if (isDependency(elementId)) throw IsDependencyException()
                    Success(it)
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
            .flatMap { delete(it) }
    }

    private fun isDependency(elementId: String): Boolean {
        return offlineContentRepository.isDependency(elementId)
    }

    private suspend fun delete(element: CourseElement): Either<Boolean, Throwable> {
        val printer = Logger.printer
        if (printer != null && printer.isLoggable(Logger.Level.INFO)) {
            printer.log(
                Logger.Level.INFO,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this),
                null,
                "Deleting element : ${element.id}"
            )
        }

        // Fails when the element has no offline-content entry. The entry is removed before its
        // children are tried, so each child's own dependency check runs against the repository
        // without it.
        return offlineContentRepository.get(element.id.raw)
            .flatMap {
                offlineContentRepository.remove(element.id.raw)
                deleteDependencies(it, element)
            }.map { mediaContentRepository.deleteLocalMediaThumbnail(element.id) }

    }

    /**
     * Every child is tried before combine merges the results, so one failing child does not stop
     * its siblings; media cleanup runs only when the merged result is a success.
     */
    private suspend fun deleteDependencies(content: OfflineContent, element: CourseElement): Either<Unit, Throwable> {
        return content.dependencies[OfflineContent.Type.ELEMENT]
            .orEmpty()
            .map { tryDelete(it) }
            .combine()
            .flatMap {
                try {
                    deleteMediaDependencies(element)
                    Success(Unit)
                } catch (e: Throwable) {
                    Failure(e)
                }
            }
    }

    private fun deleteMediaDependencies(element: CourseElement) {
        if (element is CourseElement.Media) {
            mediaContentRepository.deleteLocalMediaContent(element.id.toId())
            mediaContentRepository.deleteLocalMediaThumbnail(element.id)
            // SCORM media also keep an attempt template, which is deleted along with the content
            // and thumbnail.
            if (element.mediaType == MediaType.Scorm) {
                scormDownloader.deleteScormAttemptTemplate(element.id.toId())
            }
        }
    }
}
