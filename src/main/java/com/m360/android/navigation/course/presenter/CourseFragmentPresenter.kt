/*
 * Drives the course screen's offline-download controls and player launch. It reads the course's
 * download state from the download center, maps it to a UiModel and pushes it to the view. `start`
 * must run first because it sets the course id that every other method reads. Download, cancel and
 * delete each subscribe one shared callback to the download center, so later download events also
 * update the view. Coroutines run in the injected scope, with only the download call moved to the
 * IO dispatcher.
 */
package com.m360.android.navigation.course.presenter

import com.m360.android.navigation.course.CourseFragmentContract
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.download.core.CourseDownloadInteractor
import com.m360.android.offline.download.core.CourseDownloadInteractor.Response
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor
import com.m360.android.offline.ui.DownloadView.UiModel
import com.m360.android.offline.ui.toUiModel
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.offline.analytics.OnOfflineCourseDownloadEvent
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Id
import com.m360.mobile.util.Success
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.ui.Strings
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CourseFragmentPresenter @Inject constructor(
    private val view: CourseFragmentContract.View,
    private val uiScope: CoroutineScope,
    private val courseDownloader: CourseDownloadInteractor,
    private val offlineCourseDeleter: DeleteOfflineCourseInteractor,
    private val downloadCenter: AndroidDownloadCenter,
    private val analytics: AnalyticsManager,
    private val sharedModeRepository: SharedModeRepository
) : CourseFragmentContract.Presenter, CoroutineScope {

    /**
     * Delegating to `uiScope` ties every `launch` here to that scope's lifetime and dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = uiScope.coroutineContext

    /**
     * Any method other than `start` that runs before `start` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var courseId: String

    override fun start(courseId: Id<Course>) {
        this.courseId = courseId.raw
        updateDownloadState()
    }

    override fun onStartCourse() {
        launch {
            val isDownloaded =
                downloadCenter.getCourseDownloadState(courseId) == DownloadState.DOWNLOADED

            // Only the `DOWNLOADED` state counts as downloaded; an in-progress or failed download
            // opens the player as not downloaded.
            view.showPlayer(isDownloaded)
        }
    }

    override fun onElementSelected(uiModel: CourseElementUiModel) {
        launch {
            val isDownloaded =
                downloadCenter.getCourseDownloadState(courseId) == DownloadState.DOWNLOADED

            view.showPlayer(isDownloaded, startElementId = uiModel.id)
        }
    }

    override fun onDownloadCourse() {
        // Subscribing before the download starts lets the callback relay the events the download
        // center emits for this course.
        downloadCenter.subscribe(courseId, downloadCenterCallback)
        launch {
            // Set at once as cancelable, before the callback's `started` event, which may replace
            // it using the shared-mode rule in `isDownloadCancelable`.
            view.setDownloadState(UiModel.Downloading(cancelable = true))

            return@launch when (
                val response = withContext(Dispatchers.IO) {
                    courseDownloader.download(courseId)
                }
            ) {
                // Success only logs analytics; the view's Downloaded state is left to the
                // callback's `finished` event.
                Response.Success -> {
                    analytics.logEvent(OnOfflineCourseDownloadEvent(isSharedMode = false))
                }

                Response.Failure, Response.NotEnoughSpace -> handleDownloadError(response)
            }
        }
    }

    private suspend fun handleDownloadError(errorResponse: Response) {
        // The delete result is ignored; the message shown depends only on the download response.
        offlineCourseDeleter.tryDelete(courseId)
        view.setDownloadState(UiModel.Error(getDownloadError(errorResponse)))
    }

    override fun onCancelCourseDownload() {
        downloadCenter.subscribe(courseId, downloadCenterCallback)
        // A failure to cancel is only logged, never shown; any view change is left to the
        // callback's `cancel` event.
        val either = try {
            downloadCenter.cancelCourseDownload(courseId)
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
        either.logFailure()
    }

    override fun onDeleteCourse() {
        downloadCenter.subscribe(courseId, downloadCenterCallback)

        launch {
            val response = offlineCourseDeleter.tryDelete(courseId)

            // Success returns the course to Downloadable, refused deletions show a specific
            // message, and a generic Failure shows an error with no text.
            view.setDownloadState(
                when (response) {
                    is DeleteOfflineCourseInteractor.Response.Success -> UiModel.Downloadable

                    is DeleteOfflineCourseInteractor.Response.IsDependency -> UiModel.Error(
                        Strings.get("delete_forbidden_if_course_in_program_or_path")
                    )

                    is DeleteOfflineCourseInteractor.Response.IsSharedContent -> UiModel.Error(
                        Strings.get("delete_forbidden_if_shared")
                    )

                    is DeleteOfflineCourseInteractor.Response.Failure -> UiModel.Error(null)
                }
            )
        }
    }

    /**
     * This one instance is passed to every `subscribe` call. Each event launches its own
     * coroutine, so the view update runs in the presenter's scope.
     */
    private val downloadCenterCallback = object : DownloadCallback {
        override fun started(id: String) =
            setDownloadState(UiModel.Downloading(isDownloadCancelable()))

        override fun error(e: Exception?, id: String) =
            setDownloadState(UiModel.Error(getDownloadError()))

        // The empty message differs from `updateDownloadState`, which passes the
        // `course_downloaded` string.
        override fun finished(id: String) =
            setDownloadState(UiModel.Downloaded(""))

        override fun cancel(id: String) =
            setDownloadState(UiModel.Downloadable)

        private fun setDownloadState(downloadState: UiModel) {
            launch {
                view.setDownloadState(downloadState)
            }
        }
    }

    private fun updateDownloadState() {
        launch {
            val model = downloadCenter.getCourseDownloadState(courseId).toUiModel(
                downloadedMessage = Strings.get("course_downloaded"),
                isCancellable = isDownloadCancelable(),
                error = getDownloadError()
            )
            view.setDownloadState(model)
        }
    }

    private fun isDownloadCancelable(): Boolean {
        // If reading the cache fails, the list is empty and the download counts as cancelable.
        val allSharedModeContents = when (val response = sharedModeRepository.getAllCachedContents()) {
            is Either.First -> response.value
            is Either.Second -> emptyList()
        }

        // For example, if any cached content lists this course in `allCourseIds`, the result is
        // false at the first match.
        allSharedModeContents.forEach { content ->
            if (courseId in content.allCourseIds) {
                return false
            }
        }
        return true
    }

    private fun getDownloadError() = Strings.get("error_occured_while_downloading_course")

    private fun getDownloadError(errorResponse: Response) = when (errorResponse) {
        // Only failure responses are valid. `handleDownloadError` passes only `Failure` or
        // `NotEnoughSpace`, so this throw is not reached from there.
        Response.Success -> throw IllegalArgumentException("Download succeeded")
        Response.Failure -> Strings.get("error_occured_while_downloading_course")
        Response.NotEnoughSpace -> Strings.get("error_storage_insufficient_message")
    }
}
