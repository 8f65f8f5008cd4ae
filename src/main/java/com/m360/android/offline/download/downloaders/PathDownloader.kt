/*
 * Downloads a learning path for offline use by loading its detailed data, recording which media
 * and courses it depends on, and then fetching those dependencies and the path thumbnail under one
 * path tracker. The flow runs from download through downloadPath, which builds and stores the
 * Dependencies record, to downloadPathAndDependencies, which registers PathDownloadCallback with
 * the DownloadManager before media go to ElementDownloader and courses go to CourseDownloader.
 * Ownership is kept in the stored OfflineContent's downloadedBy set: the callback adds the current
 * user when the download finishes, and delete removes that user and tries to delete the
 * dependencies. An error or cancel reported to the callback undoes the download through delete.
 */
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
import com.m360.android.offline.sync.core.interactor.util.DeleteOfflineElement
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.config.CourseConfig
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.isRusticiCourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.Dependencies
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.util.Tracker
import com.m360.mobile.path.core.entity.DetailedPath
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.UrlConfigProvider

import java.io.IOException

import kotlin.time.Duration

import kotlinx.coroutines.runBlocking
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.map

/**
 * A downloader of paths.
 * See [CourseDownloader] and [ElementDownloader].
 */
class PathDownloader(
    urlConfigProvider: UrlConfigProvider,
    downloadManager: DownloadManager,
    notificationHandler: GlobalDownloadNotificationHandler,
    diskSpaceWatcher: DiskSpaceWatcher,
    private val loadDetailedPathInteractor: LoadDetailedPathInteractor,
    private val offlineContentRepository: OfflineContentRepository,
    private val sharedModeRepository: SharedModeRepository,
    private val mediaContentRepository: MediaContentRepository,
    private val accountRepository: AccountRepository,
    private val attemptRepository: AttemptRepository,
    private val configRepository: ConfigRepository,
    private val courseRepository: CourseRepository,
    private val courseDownloader: CourseDownloader,
    private val localeRepository: LocaleRepository,
    private val elementDownloader: ElementDownloader,
    private val deleteOfflineCourse: DeleteOfflineCourse,
    private val deleteOfflineElement: DeleteOfflineElement,
    private val courseContextRepository: CourseContextRepository,
    richTextParser: RichTextParser
) : Downloader(urlConfigProvider, downloadManager, notificationHandler, diskSpaceWatcher, richTextParser) {

    /**
     * Replaced by a new PathDownloadCallback on every download run and passed to the
     * DownloadManager, so it refers to the most recent run only.
     */
    private var downloadCallback: DownloadCallback? = null

    /**
     * The in-progress check comes first, so an id that is being downloaded reports DOWNLOADING
     * even if an offline record for it already exists.
     */
    fun getDownloadState(id: String): DownloadState {
        return if (downloadManager.isAlreadyDownloading(id)) {
            DownloadState.DOWNLOADING
        } else if (isAlreadyDownloaded(id)) {
            DownloadState.DOWNLOADED
        } else {
            DownloadState.DOWNLOADABLE
        }
    }

    /**
     * Runs under the per-id lock, so two calls for the same path cannot both pass the checks and
     * start parallel downloads. When the path is already downloaded for this user, the parent
     * tracker is told that this child finished and the manager marks the id finished, so the
     * caller's count still completes.
     */
    fun download(id: String, tracker: Tracker?) {
        synchronized(locker.getLocker(id)) {
            if (!downloadManager.isAlreadyDownloading(id, tracker)) {
                if (isAlreadyDownloaded(id)) {
                    tracker?.childHasFinished()
                    downloadManager.hasFinished(id)
                    return
                }
                val notificationWrapper =
                    PathNotificationWrapper(
                        notificationHandler,
                        id
                    )
                val pathTracker = AndroidTracker(
                    id,
                    downloadManager,
                    notificationWrapper
                )
                // Links the caller's tracker as the parent of the new path tracker.
                pathTracker.addFatherTracker(tracker)
                // Only IOException and NotEnoughSpaceException mark the path tracker failed before
                // they are rethrown. Other exceptions, such as InvalidServerResponseException from
                // handleError, propagate without touching the path tracker.
                try {
                    downloadPathAndDependencies(id, tracker, pathTracker)
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    pathTracker.failed(ex)
                    throw ex
                } catch (ex: NotEnoughSpaceException) {
                    ex.printStackTrace()
                    pathTracker.failed(ex)
                    throw ex
                }
            }
        }
    }

    /**
     * Returns false when there is no account user or no offline record. With shared mode on, any
     * existing record counts as downloaded. Otherwise the record counts only if it lists the
     * current user, and that happens only after PathDownloadCallback.finished, so an unfinished
     * download does not count.
     */
    private fun isAlreadyDownloaded(id: String): Boolean {
        return runBlocking(Dispatchers.IO) {
            val currentUser = accountRepository.getAccountUser().getOrNull() ?: return@runBlocking false
            val offlineContent = offlineContentRepository.get(id).getOrNull()
                ?: return@runBlocking false
            return@runBlocking sharedModeRepository.isSharedModeActivated() ||
                offlineContent.downloadedBy.contains(currentUser.id)
        }
    }

    private fun downloadPathAndDependencies(
        id: String,
        tracker: Tracker?,
        pathTracker: Tracker
    ) {
        val (path, pathSessionId, dependencies) = downloadPath(id, tracker)
        if (pathSessionId == null) {
            pathTracker.failed(RegistrationRequiredException())
            return
        }
        downloadCallback = PathDownloadCallback()
        // One child per dependency plus one for the thumbnail step, which calls childHasFinished
        // whether its download succeeds or fails.
        pathTracker.setRunningChildNumber(dependencies.getDependenciesCount() + 1)
        // The callback is registered before any media, course or thumbnail download starts.
        downloadManager.startDownload(id, pathTracker, downloadCallback!!)
        downloadDependencies(pathSessionId, pathTracker, dependencies)
        downloadThumbnail(path, pathTracker)
        Logger.i("Finish path download")
    }

    /**
     * Checks disk space before any network work. If any of the detailed path, tracking or session
     * id is missing, handleError throws, so the non-null assertion in the return is reached only
     * when all three were loaded.
     */
    private fun downloadPath(
        id: String,
        tracker: Tracker?
    ): Triple<Path, Id<PathSession>?, Dependencies> {
        Logger.i("Download path: $id")
        checkDiskSpace()
        val dependencies = Dependencies()
        val (detailedPath, pathTracking, pathSessionId) = getDetailedPath(id)
        if (detailedPath != null && pathTracking != null && pathSessionId != null) {
            addDescriptionDependencies(dependencies, detailedPath.path)
            addModuleDependencies(
                dependencies,
                detailedPath.courses.values.toList(),
                pathTracking,
                detailedPath.path.isLinear
            )
            // The record is stored before attempt options and downloads, and only when none exists
            // yet for this path. An existing record, for example one left by another user's
            // download, keeps its old dependency lists.
            storeDependenciesIfNeeded(dependencies, detailedPath.path.id)
            storeAttemptOptions(dependencies, pathSessionId)
        } else {
            handleError(tracker, "Path not downloaded")
        }
        return Triple(detailedPath!!.path, pathSessionId, dependencies)
    }

    /**
     * Loads attempt options for each downloadable course within the path session. The results of
     * both branches are discarded, so a course whose context or options fail to load does not stop
     * the path download at this step.
     */
    private fun storeAttemptOptions(dependencies: Dependencies, pathSessionId: Id<PathSession>) {
        dependencies.downloadableCourseIds.forEach {
            runBlocking {
                when (val attemptContext = getAttemptContextWithData(it.toId(), pathSessionId)) {
                    is Either.First -> {
                        attemptRepository.getAttemptOptions(attemptContext.value, Duration.ZERO)
                    }

                    is Either.Second -> {
                        Either.second(attemptContext.value)
                    }
                }
            }
        }
    }

    /**
     * Builds a path attempt context from the course id and the raw session id, with the third
     * argument null. It returns the context resolved by the repository, or that repository's error
     * unchanged.
     */
    private suspend fun getAttemptContextWithData(
        courseId: Id<ICourse>,
        pathSessionId: Id<PathSession>
    ): Either<AttemptContext, Throwable> {
        val context = AttemptContext.Path(courseId, pathSessionId.raw, null)
        courseContextRepository.getCourseContext(context).let {
            when (it) {
                is Either.First -> {
                    return Either.first(it.value.attemptContext)
                }

                is Either.Second -> {
                    return Either.second(it.value)
                }
            }
        }
    }

    /**
     * Any response that is not a Success, including a failure, comes back as three nulls through
     * the safe cast.
     */
    private fun getDetailedPath(id: String): Triple<DetailedPath?, PathTracking?, Id<PathSession>?> {
        val (detailedPath, pathTracking, pathSessionId) = runBlocking(Dispatchers.IO) {
            val pathResponse =
                loadDetailedPathInteractor.load(
                    LoadDetailedPathInteractor.Request(id.toId(), Duration.ZERO, false)
                ) as? LoadDetailedPathInteractor.Response.Success
            return@runBlocking Triple(
                pathResponse?.detailedPath,
                pathResponse?.pathTracking,
                pathResponse?.pathSession?.id
            )
        }
        return Triple(detailedPath, pathTracking, pathSessionId)
    }

    /**
     * Collects media referenced in the description of every translation, not just the current
     * content language.
     */
    private fun addDescriptionDependencies(
        dependencies: Dependencies,
        path: Path
    ) {
        dependencies.mediaIds.addAll(
            path.translations.allTranslations.values.flatMap {
                getMediasInRichText(it.description)
            })
    }

    /**
     * Splits the courses into downloadable and not-downloadable id lists. A course is downloadable
     * only if the repository says it can be offline and it has attempts left. A Rustici course
     * also needs a non-linear path, the offline config flag, or to be the first course while being
     * the only Rustici course. For example, on a linear path with the flag off, [R, A, B] keeps R
     * but [R, A, R2] drops both R and R2. A repository error is thrown out through getOrThrow and
     * aborts the whole download.
     */
    private fun addModuleDependencies(
        dependencies: Dependencies,
        courses: List<Course>,
        pathTracking: PathTracking,
        isPathLinear: Boolean
    ) {
        val isLinearPathOffline =
            configRepository.getConfigValue<Boolean>(CourseConfig.isRusticiLinearPathOfflineEnabled)
        val canLoadRusticiCourse = !isPathLinear || isLinearPathOffline
        val (downloadableCourses, notDownloadableCourses) = courses.withIndex().partition { indexedCourse ->
            val course = indexedCourse.value
            val stepTracking = pathTracking.stepTrackings.firstOrNull { stepTracking ->
                stepTracking.step.id == course.id.raw
            }
            // A course counts as having attempts left when its step has no remainingAttempts
            // value or a positive one; a course with no matching step also passes.
            val attemptsRemaining = stepTracking?.step?.remainingAttempts.let { it == null || it > 0 }
            val canBeOffline =
                if (runBlocking {
                        courseRepository.checkCourseCanBeOffline(
                            course.id,
                            localeRepository.currentContentLanguage,
                            Duration.ZERO
                        ).getOrThrow()
                    }) {
                    if (course.isRusticiCourse) {
                        canLoadRusticiCourse || (indexedCourse.index == 0 && hasOneRusticiCourseAsFirstStep(
                            courses
                        ))
                    } else {
                        true
                    }
                } else {
                    false
                }
            canBeOffline && attemptsRemaining
        }
        dependencies.downloadableCourseIds.addAll(downloadableCourses.map { indexedCourse -> indexedCourse.value.id.raw })
        dependencies.notDownloadableCourseIds.addAll(notDownloadableCourses.map { indexedCourse -> indexedCourse.value.id.raw })
    }

    /**
     * An empty list returns false before subList runs, so subList(1, size) is only reached with at
     * least one course.
     */
    private fun hasOneRusticiCourseAsFirstStep(courses: List<Course>): Boolean {
        return courses.firstOrNull()?.isRusticiCourse == true && courses.subList(
            1,
            courses.size
        ).none { it.isRusticiCourse }
    }

    private fun storeDependenciesIfNeeded(
        dependencies: Dependencies,
        pathId: Id<IPath>
    ) {
        if (offlineContentRepository.get(pathId.raw).getOrNull() == null) {
            offlineContentRepository.store(dependencies.toPathOfflineContent(pathId.raw))
        }
    }

    /**
     * Always throws. The parent tracker is failed with a null cause first.
     */
    private fun handleError(tracker: Tracker?, errorMessage: String) {
        tracker?.failed(null)
        throw InvalidServerResponseException(errorMessage)
    }

    /**
     * Media start before courses. Unlike storeAttemptOptions, a course whose attempt context fails
     * to load throws here. The not-downloadable ids are also handed to CourseDownloader together
     * with the path tracker.
     */
    private fun downloadDependencies(
        pathSessionId: Id<PathSession>,
        pathTracker: Tracker,
        dependencies: Dependencies
    ) {
        elementDownloader.downloadMedias(dependencies.mediaIds, pathTracker)
        val coursesAttemptContext = dependencies.downloadableCourseIds.map {
            runBlocking {
                getAttemptContextWithData(it.toId(), pathSessionId).getOrThrow()
            }
        }
        courseDownloader.downloadCourses(
            coursesAttemptContext,
            dependencies.notDownloadableCourseIds, pathTracker
        )
    }

    /**
     * Uses the path's library image when one is set, otherwise the path image looked up by path id
     * and company id. Both outcomes count the child as finished, so a thumbnail failure never
     * leaves the path tracker waiting.
     */
    private fun downloadThumbnail(
        path: Path,
        parentTracker: Tracker?
    ) {
        val media = path.libraryImage?.let { imageUrl ->
            mediaContentRepository.getPathLibraryImage(imageUrl)
        } ?: mediaContentRepository.getPathImage(path.id, path.companyId)
        runBlocking(Dispatchers.IO) {
            val result = mediaContentRepository.downloadMediaThumbnail(
                media,
                mediaDownloadCallback
            )
            when (result) {
                is Either.First -> {
                    parentTracker?.childHasFinished()
                }

                is Either.Second -> {
                    parentTracker?.childHasFinished()
                }
            }
        }
    }

    /**
     * Returns false only when there is no account user or no offline record; otherwise the result
     * comes from deleteThumbnail. The record is removed once no user is left in downloadedBy, or
     * stored again without the current user. Either way, deletion of every element and course
     * dependency is tried, with errors ignored.
     */
    fun delete(id: String): Boolean {
        return runBlocking {
            val currentUser = accountRepository.getAccountUser().getOrNull() ?: return@runBlocking false
            val offlineContent = offlineContentRepository.get(id).getOrNull()
                ?: return@runBlocking false
            val offlineContentWithoutCurrentUser = offlineContent.copy(
                downloadedBy = offlineContent.downloadedBy - currentUser.id
            )
            if (offlineContentWithoutCurrentUser.downloadedBy.isEmpty()) {
                offlineContentRepository.remove(id)
            } else {
                offlineContentRepository.store(offlineContentWithoutCurrentUser)
            }
            offlineContent.dependencies[OfflineContent.Type.ELEMENT]?.forEach { mediaId ->
                runBlocking { deleteOfflineElement.tryDelete(mediaId).getOrNull() }
            }
            offlineContent.dependencies[OfflineContent.Type.COURSE]?.forEach { courseId ->
                runBlocking { deleteOfflineCourse.tryDelete(courseId).getOrNull() }
            }
            return@runBlocking deleteThumbnail(id)
        }
    }
    private fun deleteThumbnail(
        id: String
    ): Boolean {
        mediaContentRepository.deleteLocalMediaThumbnail(id.toId<Any>())
        return true
    }

    /**
     * The id is marked cancelled in the manager before its local data is deleted.
     */
    override fun cancel(id: String) {
        downloadManager.hasBeenCancelled(id)
        delete(id)
    }

    /*
     * We differ from BaseDownloadCallback in that when an error occur,
     * we delete all that has been downloaded up to know.
     */
    private inner class PathDownloadCallback : BaseDownloadCallback() {
        /**
         * Any reported error removes what was stored for the path, as the class comment says.
         */
        override fun error(
            ex: Exception?,
            id: String
        ) {
            delete(id)
        }

        /**
         * Adds the current user to the record's downloadedBy set. If either the user or the record
         * fails to load, nothing is stored and the path is not counted as downloaded for that
         * user.
         */
        override fun finished(id: String) {
            runBlocking (Dispatchers.IO) {
                when (val accountUser = accountRepository.getAccountUser()) {
                    is Either.First -> {
                        when (val offlineContent = offlineContentRepository.get(id)) {
                            is Either.First -> {
                                offlineContentRepository.store(
                                    offlineContent.value.copy(downloadedBy = offlineContent.value.downloadedBy + accountUser.value.id)
                                )
                            }
                            is Either.Second -> {
                                // Nothing
                            }
                        }
                    }
                    is Either.Second -> {
                        //Nothing
                    }
                }
            }
        }

        /**
         * Returns without action when no record exists. Otherwise each element dependency is
         * marked cancelled in the manager before the path data is deleted.
         */
        override fun cancel(id: String) {
            val offlinesContent = offlineContentRepository.get(id).getOrNull() ?: return
            // Make sure that we cancel Elements
            offlinesContent.dependencies[OfflineContent.Type.ELEMENT]?.forEach { mediaId ->
                downloadManager.hasBeenCancelled(mediaId)
            }
            delete(id)
        }
    }

    /**
     * Reports path downloads to the global notification handler with a fixed approximate length
     * instead of a measured size.
     */
    private class PathNotificationWrapper(
        notificationHandler: GlobalDownloadNotificationHandler,
        id: String
    ) : NotificationTypeWrapper(notificationHandler, id) {

        override val length: Long = APPROXIMATE_PATH_LENGTH

        override val description: String = "path"

        /**
         * The base start runs before the handler counts the path; on failure the handler is told
         * first and the base failed runs after.
         */
        override fun start() {
            super.start()
            notificationHandler.addPath()
        }

        override fun failed() {
            notificationHandler.failPath()
            super.failed()
        }

        companion object {
            const val APPROXIMATE_PATH_LENGTH = 13001L
        }
    }

    /**
     * Given to the path tracker's failed call when no path session id is available.
     */
    class RegistrationRequiredException: Exception("Registration is required")
}
