/*
 * Downloads course elements and the media they depend on for offline use, reporting progress
 * through a tree of trackers. Each element is fetched while a per-id lock is held. A media element
 * downloads its media, plus a SCORM attempt template for SCORM media. A question or sheet first
 * collects its media ids from linked media and rich text, stores them as an offline content
 * record, then downloads each one. The thumbnail and content transfers run in a GlobalScope
 * coroutine, so the calls return before those transfers end, and the trackers complete later
 * through childHasFinished or failed.
 */
package com.m360.android.offline.download.downloaders

import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.android.offline.download.utils.InvalidServerResponseException
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.mobile.course.core.boundary.CorrectionRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.raws
import com.m360.mobile.id.toId
import com.m360.mobile.id.toIds
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.boundary.MediaRepository
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaType
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.util.Either
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.UrlConfigProvider
import java.io.IOException
import kotlin.time.Duration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ElementDownloader(
    urlConfigProvider: UrlConfigProvider,
    private val courseElementRepository: CourseElementRepository,
    private val correctionRepository: CorrectionRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val mediaRepository: MediaRepository,
    private val mediaContentRepository: MediaContentRepository,
    downloadManager: DownloadManager,
    private val scormDownloader: ScormAttemptTemplateDownloader,
    notificationHandler: GlobalDownloadNotificationHandler,
    diskSpaceWatcher: DiskSpaceWatcher,
    richTextParser: RichTextParser,
) : Downloader(urlConfigProvider, downloadManager, notificationHandler, diskSpaceWatcher, richTextParser) {
    @Throws(IOException::class, NotEnoughSpaceException::class)
    fun downloadElements(
        elements: List<Dependencies.Element>,
        courseTracker: Tracker,
    ) {
        // Elements are processed one after another on the calling thread, so the first exception
        // that escapes download stops the remaining elements.
        elements.forEach { download(it.id, it.type, courseTracker) }
    }

    @Throws(NotEnoughSpaceException::class, IOException::class)
    fun download(
        id: String,
        type: CourseElementType,
        parentTracker: Tracker,
    ) {
        // The lock is keyed by element id, so two callers asking for the same id are serialized
        // and the second sees it as already downloading.
        synchronized(locker.getLocker(id)) {
            // When this returns true, nothing is fetched and no tracker is created for this call.
            if (downloadManager.isAlreadyDownloading(id, parentTracker)) return
            // The disk-space check runs before any tracker or network work, so a
            // NotEnoughSpaceException leaves no tracker behind.
            checkDiskSpace()

            val tracker =
                AndroidTracker(
                    id,
                    downloadManager,
                    NotificationTypeWrapper.ElementNotificationWrapper(notificationHandler, id),
                )
            // Linking to the parent lets the course-level tracker follow this element's progress.
            tracker.addFatherTracker(parentTracker)

            try {
                when (
                    val element =
                        runBlocking {
                            // runBlocking blocks the calling thread while the lock is held until
                            // the repository answers.
                            courseElementRepository.getCourseElement(type, Id<ICourseElement>(id), Duration.ZERO)
                        }
                ) {
                    is Either.First -> {
                        // The when is exhaustive over Media, Question and Sheet, so each new
                        // CourseElement subtype must get a branch here.
                        when (val value = element.value) {
                            is CourseElement.Media -> downloadMediaElement(value, tracker)
                            is CourseElement.Question -> downloadQuestionElement(value, tracker)
                            is CourseElement.Sheet -> downloadSheetElement(value, tracker)
                        }
                    }

                    is Either.Second -> throw InvalidServerResponseException("Element not downloaded")
                }
            } catch (exception: IOException) {
                // The element tracker is marked failed before rethrowing, so its parent is
                // notified even though the caller also gets the exception.
                tracker.failed(exception)
                throw exception
            }
        }
    }

    @Throws(IOException::class)
    private fun downloadMediaElement(
        media: CourseElement.Media,
        elementTracker: Tracker,
    ) {
        Logger.w { "downloadMediaElement ${media.id}" }
        // The media is downloaded with the element tracker itself, not a child tracker, so the
        // element completes when that media's two transfers complete.
        val downloadedMedia = downloadMedia(media.id.raw, elementTracker)

        // Only SCORM media need the attempt template, and it uses the Media returned by
        // downloadMedia, which is fetched before the content transfer ends.
        if (media.mediaType == MediaType.Scorm) saveScormAttemptTemplate(downloadedMedia, elementTracker)
    }

    @Throws(IOException::class)
    private fun saveScormAttemptTemplate(
        scormMedia: Media,
        elementTracker: Tracker,
    ) {
        // A false result is turned into a failure on the element tracker, and the exception is
        // then thrown to the caller.
        if (scormDownloader.saveScormAttemptTemplate(scormMedia.id).not()) {
            InvalidServerResponseException("SCORM template is not fetched").apply {
                elementTracker.failed(this)
                throw this
            }
        }
    }

    @Throws(IOException::class)
    private fun downloadQuestionElement(
        question: CourseElement.Question,
        elementTracker: Tracker,
    ) {
        Logger.w { "downloadQuestion" }
        val correction =
            runBlocking {
                correctionRepository
                    .getCorrection(question.id, question.isPoll, Duration.ZERO)
                    .getOrNull()
            }
        // A failed or empty correction lookup fails the element, because the correction's
        // explanation is needed to find the question's media.
        if (correction == null) {
            InvalidServerResponseException("ApiQuestionResponse not downloaded").apply {
                elementTracker.failed(this)
                throw this
            }
        }
        val dependencies = getQuestionDependencies(question, correction)
        // The offline record lists every dependency id before any media is fetched, so it exists
        // even if a later media download fails.
        offlineContentRepository.store(createElementOfflineContent(question.id.raw, dependencies.raws.toSet()))

        downloadDependencies(dependencies, question.id, elementTracker)
    }

    @Throws(IOException::class)
    private fun downloadSheetElement(
        sheet: CourseElement.Sheet,
        elementTracker: Tracker,
    ) {
        Logger.w { "downloadSheet" }
        val dependencies = getSheetDependencies(sheet)
        offlineContentRepository.store(createElementOfflineContent(sheet.id.raw, dependencies.raws.toSet()))

        downloadDependencies(dependencies, sheet.id, elementTracker)
    }

    @Throws(IOException::class)
    private fun downloadDependencies(
        mediaIds: List<Id<ICourseElement>>,
        elementId: Id<ICourseElement>,
        elementTracker: Tracker,
    ) {
        // With no dependencies, nothing will call childHasFinished, so the tracker is finished
        // here directly.
        if (mediaIds.isEmpty()) {
            elementTracker.finished()
            return
        }
        // The child count equals the number of distinct dependencies. For example, a sheet with
        // one linked media and two rich-text media gives 3, and each media tracker reports to this
        // one.
        elementTracker.setRunningChildNumber(mediaIds.size)
        // The element tracker is registered under the element id only when it has children to wait
        // for.
        downloadManager.addDownloadTrackerSynchronized(elementId.raw, elementTracker)

        downloadMedias(mediaIds.raws, elementTracker)
    }

    @Throws(IOException::class)
    fun downloadMedias(
        collection: Collection<String>,
        parentTracker: Tracker,
    ) {
        collection.forEach {
            synchronized(locker.getLocker(it)) {
                // Media already being downloaded elsewhere: skip to the next one
                if (downloadManager.isAlreadyDownloading(it, parentTracker)) return@forEach

                val mediaTracker =
                    AndroidTracker(
                        it,
                        downloadManager,
                        NotificationTypeWrapper.ElementNotificationWrapper(notificationHandler, it),
                    )
                // Each media gets its own tracker under the given parent, so progress rolls up
                // from media to element to course.
                mediaTracker.addFatherTracker(parentTracker)

                downloadMedia(it, mediaTracker)
            }
        }
    }

    @Throws(IOException::class)
    private fun downloadMedia(
        mediaId: String,
        mediaTracker: Tracker,
    ): Media =
        try {
            // The tracker is registered before the media lookup, so other callers see this id as
            // downloading during the fetch.
            downloadManager.addDownloadTrackerSynchronized(mediaId, mediaTracker)

            when (val media = runBlocking { mediaRepository.getMedia(mediaId.toId(), Duration.ZERO) }) {
                is Either.First -> {
                    val value = media.value

                    // A media offline record with no dependencies is stored only when the content
                    // has a remote value.
                    if (mediaContentRepository.getMediaContent(value).remote != null) {
                        offlineContentRepository.store(createElementOfflineContent(mediaId, emptySet()))
                    }

                    // Two children stand for the thumbnail and the content. If both transfers
                    // succeed, childHasFinished is called twice and the count reaches zero.
                    mediaTracker.setRunningChildNumber(2)

                    // The launched coroutine is not awaited, so its failures reach the tracker but
                    // never this method's caller. The content transfer still runs after a
                    // thumbnail failure.
                    GlobalScope.launch {
                        val mediaThumbnail = mediaContentRepository.downloadMediaThumbnail(value, mediaDownloadCallback)
                        if (mediaThumbnail is Either.First) {
                            mediaTracker.childHasFinished()
                        }
                        if (mediaThumbnail is Either.Second) {
                            // If the error value is not an Exception, the safe cast passes null to
                            // failed.
                            mediaTracker.failed(mediaThumbnail.value as? Exception)
                        }
                        val mediaContent = mediaContentRepository.downloadMediaContent(value, mediaDownloadCallback)
                        if (mediaContent is Either.First) {
                            mediaTracker.childHasFinished()
                        }
                        if (mediaContent is Either.Second) {
                            mediaTracker.failed(mediaContent.value as? Exception)
                        }
                    }

                    // The Media is returned before the transfers in the coroutine finish.
                    value
                }
                is Either.Second -> {
                    // The tracker is failed inside apply before the exception leaves the method.
                    throw InvalidServerResponseException("Media not downloaded").apply {
                        mediaTracker.failed(this)
                    }
                }
            }
        } catch (exception: IOException) {
            // An IOException from the synchronous part fails the media tracker and is rethrown to
            // the caller.
            mediaTracker.failed(exception)
            throw exception
        }

    /**
     * Element and media records both use the ELEMENT type, with their media ids stored under that
     * same key.
     */
    private fun createElementOfflineContent(
        id: String,
        mediaIds: Set<String>,
    ) = OfflineContent(
        id,
        OfflineContent.Type.ELEMENT,
        mapOf(OfflineContent.Type.ELEMENT to mediaIds.toList()),
        emptyList(),
    )

    /**
     * A set is built first, so a media that is both linked and referenced in rich text counts
     * once. This keeps the child count in downloadDependencies in step with the media actually
     * downloaded.
     */
    private fun getQuestionDependencies(element: CourseElement.Question, correction: Correction): List<Id<ICourseElement>> = buildSet<Id<ICourseElement>> {
        val linkedMediaId = element.linkedMediaId

        if (linkedMediaId != null) {
            add(linkedMediaId.toId())
        }
        addAll(getMediasInRichText(correction.explanation).toIds())
        addAll(getMediasInRichText(element.description).toIds())
        if (element is CourseElement.Question.Area) {
            // Only area questions carry an image, and a null image adds nothing.
            element.image?.let { add(it.id.toId()) }
        }
    }.toList()

    /**
     * A sheet's dependencies are its linked media plus any media referenced in its HTML body,
     * deduplicated the same way.
     */
    private fun getSheetDependencies(element: CourseElement.Sheet): List<Id<ICourseElement>> = buildSet<Id<ICourseElement>> {
        val linkedMediaId = element.linkedMediaId
        if (linkedMediaId != null) add(linkedMediaId.toId())

        addAll(getMediasInRichText(element.htmlBody).toIds())
    }.toList()

    @Throws(IOException::class)
    override fun cancel(id: String) {
        // Cancellation is passed on to the download manager by id. Nothing is changed on the
        // trackers here.
        downloadManager.hasBeenCancelled(id)
    }
}
