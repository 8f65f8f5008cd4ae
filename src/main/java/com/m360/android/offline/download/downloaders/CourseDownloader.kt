package com.m360.android.offline.download.downloaders

import com.m360.android.offline.download.notification.AndroidTracker
import com.m360.android.offline.download.notification.DownloadManager
import com.m360.android.offline.download.notification.GlobalDownloadNotificationHandler
import com.m360.android.offline.download.notification.NotificationTypeWrapper
import com.m360.android.offline.download.utils.BaseDownloadCallback
import com.m360.android.offline.download.utils.DiskSpaceWatcher
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.download.utils.InvalidServerResponseException
import com.m360.android.offline.download.utils.NotEnoughSpaceException
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineCourse
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.isRusticiCourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.sharedmode.core.interactor.GetIsCourseDownloadedHelper
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import com.m360.mobile.util.network.UrlConfigProvider
import java.io.IOException
import kotlin.time.Duration
import kotlinx.coroutines.runBlocking
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map
import com.m360.mobile.util.onFailure
import com.m360.mobile.util.onSuccess

class CourseDownloader(
    urlConfigProvider: UrlConfigProvider,
    private val courseRepository: CourseRepository,
    private val elementDownloader: ElementDownloader,
    private val rusticiPlayerDownloader: RusticiPlayerDownloader,
    private val rusticiCourseContentDownloader: RusticiCourseContentDownloader,
    private val mediaContentRepository: MediaContentRepository,
    private val getIsCourseDownloadedHelper: GetIsCourseDownloadedHelper,
    downloadManager: DownloadManager,
    notificationHandler: GlobalDownloadNotificationHandler,
    private val accountRepository: AccountRepository,
    private val localeRepository: LocaleRepository,
    private val offlineContentRepository: OfflineContentRepository,
    private val deleteOfflineCourse: DeleteOfflineCourse,
    diskSpaceWatcher: DiskSpaceWatcher,
    richTextParser: RichTextParser,
) : Downloader(urlConfigProvider, downloadManager, notificationHandler, diskSpaceWatcher, richTextParser) {

    private var downloadCallback: DownloadCallback? = null

    /**
     * Courses that can be downloaded are fully downloaded first. The others only get their info
     * and thumbnail. The first exception stops the whole batch.
     */
    @Throws(IOException::class, NotEnoughSpaceException::class)
    fun downloadCourses(
        attemptContexts: List<AttemptContext>,
        notDownloadableCourses: List<String>,
        parentTracker: Tracker?,
    ) {
        attemptContexts.forEach { attemptContext ->
            log(level = Logger.Level.INFO) { "downloadCourses(${attemptContext.courseId})" }
            download(attemptContext, parentTracker)
        }

        notDownloadableCourses.forEach { courseId ->
            downloadInfo(courseId, parentTracker)
        }

    }

    @Throws(IOException::class, NotEnoughSpaceException::class)
    fun download(attemptContext: AttemptContext, parentTracker: Tracker?) {
        val courseId = attemptContext.courseId.raw
        // Downloads of the same course id are serialised on a per-id lock, so the
        // isAlreadyDownloading check and startDownload cannot interleave for one course.
        synchronized(locker.getLocker(courseId)) {
            log(level = Logger.Level.INFO) { "download(final String $courseId)" }
            // A course that is already in progress is skipped silently, and the caller's parent
            // tracker is passed along so the manager can account for it.
            if (downloadManager.isAlreadyDownloading(courseId, parentTracker)) return
            val notificationTypeWrapper = NotificationTypeWrapper.CourseNotificationWrapper(notificationHandler, courseId)
            val courseTracker = AndroidTracker(courseId, downloadManager, notificationTypeWrapper)
            // The callback is kept in a field shared by every course this downloader handles, and
            // each call to download replaces it.
            downloadCallback = CourseDownloadCallback()
            try {
                // Fetching the course and storing its dependency record happen before
                // startDownload, so a course that cannot be fetched fails here without ever being
                // registered with the download manager.
                val (course, dependencies) = downloadCourse(courseId, parentTracker)
                // One child per dependency plus one for the thumbnail. For example, 3 medias and 5
                // elements give 9, and the tracker waits for that many childHasFinished or failed
                // calls.
                courseTracker.setRunningChildNumber(dependencies.getDependenciesCount() + 1)
                courseTracker.addFatherTracker(parentTracker)
                downloadManager.startDownload(courseId, courseTracker, downloadCallback!!)
                if (course.isRusticiCourse) {
                    downloadRustici(attemptContext, courseTracker)
                } else {
                    downloadDependencies(courseTracker, dependencies)
                }
                downloadThumbnail(course, courseTracker)
            } catch (t: IOException) {
                courseTracker.failed(t)
                throw t
            } catch (t: NotEnoughSpaceException) {
                courseTracker.failed(t)
                throw t
            }
        }
    }

    @Throws(IOException::class, NotEnoughSpaceException::class)
    private fun downloadCourse(
        courseId: String,
        courseTracker: Tracker?,
    ): Pair<Course, Dependencies> {
        log(level = Logger.Level.WARN) { "download($courseId)" }
        checkDiskSpace()
        val dependencies = Dependencies()
        val course = getCourse(courseId, courseTracker)
        addDescriptionDependencies(dependencies, course)
        if (course.isRusticiCourse) {
            addRusticiDependencies(dependencies, course)
        } else {
            addCourseElementsDependencies(dependencies, course)
        }
        storeDependencies(dependencies, courseId)
        return course to dependencies
    }

    private fun addDescriptionDependencies(
        dependencies: Dependencies,
        course: Course,
    ) {
        course.mainMediaId?.let { dependencies.mediaIds.add(it) }
        dependencies.mediaIds.addAll(getMediasInRichText(course.description))
    }

    private fun addCourseElementsDependencies(
        dependencies: Dependencies,
        course: Course,
    ) {
        course.elements.forEach { element ->
            dependencies.elements.add(Dependencies.Element(element.id.raw, element.type))
        }
    }

    private fun addRusticiDependencies(
        dependencies: Dependencies,
        course: Course,
    ) {
        course.elements.forEach {
            // One identical Rustici id is added per element, all derived from the course id. A
            // course with no elements therefore records no Rustici content id.
            dependencies.rusticiCourseContentIds.add(OfflineContent.createRusticiId(course.id.raw))
        }
    }

    private fun storeDependencies(
        dependencies: Dependencies,
        courseId: String,
    ) {
        // Any users already recorded for this course are carried over, so re-downloading rewrites
        // the dependencies without losing who downloaded it. With no stored content this becomes
        // an empty list.
        val downloadedBy = offlineContentRepository.get(courseId).getOrNull()?.downloadedBy
        val content = dependencies.toCourseOfflineContent(courseId, downloadedBy.orEmpty())
        offlineContentRepository.store(content)
    }

    @Throws(IOException::class, NotEnoughSpaceException::class)
    private fun downloadRustici(attemptContext: AttemptContext, courseTracker: Tracker) {
        rusticiPlayerDownloader.downloadPlayer(courseTracker)
        rusticiCourseContentDownloader.downloadCourseContent(attemptContext, courseTracker)
    }

    @Throws(IOException::class, NotEnoughSpaceException::class)
    private fun downloadDependencies(
        courseTracker: Tracker,
        dependencies: Dependencies,
    ) {
        elementDownloader.downloadMedias(dependencies.mediaIds, courseTracker)
        elementDownloader.downloadElements(dependencies.elements, courseTracker)
    }

    @Throws(IOException::class)
    private fun downloadInfo(courseId: String, parentTracker: Tracker?) {
        val course = getCourse(courseId, parentTracker)
        downloadThumbnail(course, parentTracker)
    }

    @Throws(IOException::class)
    private fun getCourse(courseId: String, parentTracker: Tracker?): Course =
        runBlocking { courseRepository.getCourse(courseId.toId(), Duration.ZERO) }
            .getOrNull()
            ?: run {
                log(level = Logger.Level.INFO) { "download : course null" }
                parentTracker?.failed(null)
                throw InvalidServerResponseException("Course not downloaded")
            }

    private fun downloadThumbnail(course: Course, parentTracker: Tracker?) {
        runBlocking(Dispatchers.IO) {
            val mediaId = mediaContentRepository.getCourseImage(course.id)
            val downloadThumbnail = mediaContentRepository.downloadMediaThumbnail(
                mediaId,
                mediaDownloadCallback,
            )
            // The thumbnail counts as one child of the tracker whether it succeeds or fails. A
            // Throwable that is not an Exception is reported as failed(null).
            downloadThumbnail.onSuccess { parentTracker?.childHasFinished() }
            downloadThumbnail.onFailure { parentTracker?.failed(it as? Exception) }
        }
    }

    @Throws(CannotBeDeletedException::class)
    private fun forceDelete(id: String): Boolean {
        log(level = Logger.Level.INFO) { "deleteCourse : $id" }
        return runBlocking { deleteOfflineCourse.forceDelete(id) }.getOrThrow()
    }

    override fun cancel(id: String) {
        log(level = Logger.Level.INFO) { "cancelCourseDownload : $id" }
        // The manager is told about the cancellation before local files are force-deleted. A
        // deletion refusal is only logged, so cancel never throws CannotBeDeletedException.
        downloadManager.hasBeenCancelled(id)
        try {
            forceDelete(id)
        } catch (t: CannotBeDeletedException) {
            log(t)
        }
    }

    suspend fun getDownloadState(id: String): DownloadState {
        return when {
            // An in-progress download takes priority over any cached state.
            downloadManager.currentDownloads.containsKey(id) -> DownloadState.DOWNLOADING
            else -> courseRepository.getCachedCourse(id.toId())
                .map {
                    val downloadableIn = localeRepository.currentContentLanguage
                    // When the offline check itself fails, the course is assumed downloadable
                    // rather than hidden.
                    courseRepository.checkCourseCanBeOffline(it.id, downloadableIn, Duration.ZERO).getOrDefault(true)
                }
                .map {
                    when {
                        it.not() -> DownloadState.NOT_DOWNLOADABLE
                        getIsCourseDownloadedHelper.isDownloaded(id) -> DownloadState.DOWNLOADED
                        else -> DownloadState.DOWNLOADABLE
                    }
                }
                .getOrDefault(DownloadState.UNKNOWN)
        }
    }

    private fun Dependencies.toCourseOfflineContent(
        id: String,
        downloadedBy: List<Id<IUser>>,
    ): OfflineContent = OfflineContent(
        id = id,
        type = OfflineContent.Type.COURSE,
        dependencies = mapOf(
            OfflineContent.Type.ELEMENT to elements.map { it.id } + mediaIds,
            OfflineContent.Type.RUSTICI_COURSE_CONTENT to rusticiCourseContentIds,
        ),
        downloadedBy = downloadedBy,
    )

    inner class CourseDownloadCallback : BaseDownloadCallback() {

        // Any download error removes the partially downloaded course. A deletion refusal is only
        // logged.
        override fun error(e: Exception?, id: String) {
            try {
                forceDelete(id)
            } catch (t: CannotBeDeletedException) {
                log(t)
            }
        }

        // Records the current account user among those who downloaded the course
        override fun finished(id: String) {
            runBlocking(Dispatchers.IO) {
                // If the account user or the stored content cannot be read, nothing is recorded
                // and no error is raised. The user id is appended without a duplicate check, so
                // repeated completions can list the same user more than once.
                accountRepository.getAccountUser()
                    .flatMap { user ->
                        offlineContentRepository.get(id).map { content -> user to content }
                    }
                    .onSuccess { (user, content) ->
                        offlineContentRepository.store(content.copy(downloadedBy = content.downloadedBy + user.id))
                    }
            }
        }
    }
}
