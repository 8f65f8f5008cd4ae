/*
 * Drives a single course screen. It reads the course's offline download state from the download
 * center, turns it into a download UI model for the view, and opens the player with an offline
 * flag and a presentation type. The download, cancel and delete actions each subscribe one shared
 * callback to the download center for the current course id, so later download events reach the
 * view through coroutines launched in the UI scope. start must run first, because every other
 * method reads the lateinit courseId it sets.
 */
package com.m360.android.ui.course.presenter

import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.download.core.CourseDownloadInteractor
import com.m360.android.offline.download.utils.DownloadCallback
import com.m360.android.offline.sync.core.interactor.DeleteOfflineCourseInteractor
import com.m360.android.offline.ui.DownloadView
import com.m360.android.offline.ui.toUiModel
import com.m360.android.ui.course.CourseFragmentContract
import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.offline.analytics.OnOfflineCourseDownloadEvent
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.player.config.PlayerConfig
import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.logFailure
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.m360.mobile.util.map

/**
 * Delegating CoroutineScope to uiScope makes every bare launch here run in that scope, so pending
 * work stops when the scope is cancelled.
 */
class CourseFragmentPresenter(
    private val view: CourseFragmentContract.View,
    uiScope: CoroutineScope,
    private val courseDownloader: CourseDownloadInteractor,
    private val courseRepository: CourseRepository,
    private val offlineCourseDeleter: DeleteOfflineCourseInteractor,
    private val downloadCenter: AndroidDownloadCenter,
    private val analytics: AnalyticsManager,
    private val configRepository: ConfigRepository,
    private val sharedModeRepository: SharedModeRepository,
) : CourseFragmentContract.Presenter, CoroutineScope by uiScope {

    /**
     * Reading this before start has assigned it throws UninitializedPropertyAccessException.
     */
    internal lateinit var courseId: String
    override fun start(courseId: Id<ICourse>, shouldStartCourse: Boolean) {
        this.courseId = courseId.raw
        // The refresh is launched, so start returns without waiting for it; when shouldStartCourse
        // is true, the player launch is queued right after it.
        launch {
            updateDownloadState()
        }
        if (shouldStartCourse) {
            onStartCourse()
        }
    }

    private suspend fun updateDownloadState() {
        val courseDownloadState = downloadCenter.getCourseDownloadState(courseId)
        // All three arguments are computed up front, whatever the state turns out to be.
        val uiModel = courseDownloadState.toUiModel(
            Strings.get("course_downloaded"),
            isDownloadCancelable(),
            getDownloadError(),
        )
        view.setDownloadState(uiModel)
    }

    override fun onStartCourse() {
        launch {
            val courseDownloadState = downloadCenter.getCourseDownloadState(courseId)
            // Only a fully DOWNLOADED state yields true; in-progress, error or not-downloaded
            // states all yield false.
            val isPlayableOffline = courseDownloadState == DownloadState.DOWNLOADED
            val presentationType = getCoursePresentationType()
            view.showPlayer(
                isPlayableOffline,
                startElementId = null,
                presentationType = presentationType
            )
        }
    }

    private suspend fun getCoursePresentationType(): Course.PresentationType {
        // With page display disabled, the repository is never queried and Slideshow is returned;
        // otherwise a failed course lookup falls back to Unknown.
        return if (configRepository.getConfigValue(PlayerConfig.isPageDisplayEnabled)) {
            val id = courseId.toId<ICourse>()
            courseRepository.getCourse(id, Duration.INFINITE)
                .map { it.presentationType }
                .getOrDefault(Course.PresentationType.Unknown)
        } else {
            Course.PresentationType.Slideshow
        }
    }

    override fun onElementSelected(uiModel: CourseElementUiModel) {
        launch {
            val courseDownloadState = downloadCenter.getCourseDownloadState(courseId)
            val isPlayableOffline = courseDownloadState == DownloadState.DOWNLOADED
            // Same flow as onStartCourse, except the player opens at the selected element instead
            // of a null start element.
            val elementId = uiModel.id
            val presentationType = getCoursePresentationType()
            view.showPlayer(
                isPlayableOffline,
                startElementId = elementId,
                presentationType = presentationType
            )
        }
    }

    override fun onDownloadCourse() {
        // Subscribing before the download begins lets the callback receive this course's events
        // from the start.
        downloadCenter.subscribe(courseId, downloadCenterCallback)
        launch {
            // Shows a cancelable Downloading state before the interactor answers; the started
            // callback later replaces it with the real cancelable flag.
            view.setDownloadState(DownloadView.UiModel.Downloading(true))
            // The download runs on the IO dispatcher so the UI scope is not blocked; the response
            // is handled back in the UI scope.
            val response = withContext(Dispatchers.IO) {
                courseDownloader.download(courseId)
            }
            when (response) {
                is CourseDownloadInteractor.Response.Failure,
                is CourseDownloadInteractor.Response.NotEnoughSpace -> {
                    // Both failure kinds go through the same cleanup and differ only in the
                    // message that getDownloadError picks.
                    handleDownloadError(response)
                }

                is CourseDownloadInteractor.Response.Success -> {
                    // Analytics is logged only on success, and isSharedMode is always false here.
                    analytics.logEvent(OnOfflineCourseDownloadEvent(isSharedMode = false))
                }
            }
        }
    }

    private suspend fun handleDownloadError(errorResponse: CourseDownloadInteractor.Response) {
        // Partial offline data is removed before the error is shown; the deleter's response is
        // ignored.
        offlineCourseDeleter.tryDelete(courseId)
        view.setDownloadState(DownloadView.UiModel.Error(getDownloadError(errorResponse)))
    }

    override fun onCancelCourseDownload() {
        downloadCenter.subscribe(courseId, downloadCenterCallback)
        // Any throwable from cancellation becomes a Failure that is only logged; the view is
        // updated only if the cancel callback fires.
        val outcome = try {
            downloadCenter.cancelCourseDownload(courseId)
            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
        outcome.logFailure()
    }

    /**
     * Each event is relayed to the view through a launch in the UI scope rather than by calling
     * the view directly; the id argument is ignored.
     */
    private val downloadCenterCallback = object : DownloadCallback {

        override fun started(id: String) {
            setDownloadState(DownloadView.UiModel.Downloading(isDownloadCancelable()))
        }

        override fun error(exception: Exception?, id: String) {
            setDownloadState(DownloadView.UiModel.Error(getDownloadError()))
        }

        override fun finished(id: String) {
            // Uses an empty label, unlike updateDownloadState, which passes the course_downloaded
            // string.
            setDownloadState(DownloadView.UiModel.Downloaded(""))
        }

        override fun cancel(id: String) {
            setDownloadState(DownloadView.UiModel.Downloadable)
        }

        private fun setDownloadState(downloadState: DownloadView.UiModel) {
            launch {
                view.setDownloadState(downloadState)
            }
        }
    }

    // True when the course is not part of any cached shared-mode content
    private fun isDownloadCancelable(): Boolean {
        // A failed read of cached contents counts as no shared content, so the download stays
        // cancelable. Example: if any cached content lists courseId in allCourseIds, none returns
        // false.
        return sharedModeRepository.getAllCachedContents()
            .getOrDefault(emptyList())
            .none { content ->
                courseId in content.allCourseIds
            }
    }

    override fun onDeleteCourse() {
        downloadCenter.subscribe(courseId, downloadCenterCallback)
        launch {
            // Deletion can be refused when the course is a dependency or is shared content; each
            // refusal shows its own message, and a plain failure shows an Error with no text.
            val response = offlineCourseDeleter.tryDelete(courseId)
            when (response) {
                is DeleteOfflineCourseInteractor.Response.IsDependency -> {
                    view.setDownloadState(
                        DownloadView.UiModel.Error(Strings.get("delete_forbidden_if_course_in_path"))
                    )
                }

                is DeleteOfflineCourseInteractor.Response.Failure -> {
                    view.setDownloadState(DownloadView.UiModel.Error(null))
                }

                is DeleteOfflineCourseInteractor.Response.IsSharedContent -> {
                    view.setDownloadState(
                        DownloadView.UiModel.Error(Strings.get("delete_forbidden_if_shared"))
                    )
                }

                is DeleteOfflineCourseInteractor.Response.Success -> {
                    // After a successful delete the course can be downloaded again.
                    view.setDownloadState(DownloadView.UiModel.Downloadable)
                }
            }
        }
    }

    private fun getDownloadError(): String {
        return Strings.get("error_occured_while_downloading_course")
    }

    /**
     * Only failure responses may be passed in, because Success throws; handleDownloadError
     * receives only Failure or NotEnoughSpace.
     */
    private fun getDownloadError(errorResponse: CourseDownloadInteractor.Response): String {
        return when (errorResponse) {
            is CourseDownloadInteractor.Response.Failure -> {
                Strings.get("error_occured_while_downloading_course")
            }

            is CourseDownloadInteractor.Response.Success -> {
                throw IllegalArgumentException("Download succeeded")
            }

            is CourseDownloadInteractor.Response.NotEnoughSpace -> {
                Strings.get("error_storage_insufficient_message")
            }
        }
    }
}
