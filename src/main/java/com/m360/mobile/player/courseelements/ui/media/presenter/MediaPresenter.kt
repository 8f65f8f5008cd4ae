/*
 * Drives the media course-element screen. The public start loads the element and publishes either
 * mapped content or an error placeholder on uiModel, and for user-downloadable media it then
 * fetches the local file in the background. The loaded media and the file path are kept as state
 * for later user actions. Opening the viewer emits on mediaViewerNavigation, while sharing, moving
 * next and closing emit on navigation. The file path is written and read only under
 * mediaFilePathLock, and coroutines are launched in the injected UI scope.
 */
package com.m360.mobile.player.courseelements.ui.media.presenter

import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.media.MediaUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MediaPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: MediaUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val getMediaInteractor: GetMediaInteractor,
    private val analytics: PlayerAnalytics,
    private val getMediaViewerNavigationInteractor: GetMediaViewerNavigationInteractor,
) : CoroutineScope by uiScope {

    /**
     * Kept so the error placeholder's refresh action can rerun the same load. It is set by the
     * public start, which must run before the private start or onNext.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    private val _uiModel = MutableStateFlow<MediaUiModel>(MediaUiModel.Loading)

    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, an emit suspends until current collectors take the value, and the
     * value is lost if nothing is collecting.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()

    val navigation = KmpFlow(_navigation)

    private val _mediaViewerNavigation = MutableSharedFlow<MediaViewerNavigation>()

    val mediaViewerNavigation = KmpFlow(_mediaViewerNavigation)

    /**
     * Set only on a successful load. While it is null, onOpenMedia returns early and sharing skips
     * its analytics.
     */
    private var media: Media? = null

    /**
     * Local file path of the downloaded media, used to share it. Guarded by [mediaFilePathLock].
     */
    private var mediaFilePath: String? = null

    private lateinit var courseElementId: Id<ICourseElement>

    fun start(
        elementId: Id<ICourseElement>,
        elementType: CourseElementType,
        mode: CourseElementContract.Mode,
    ) {
        courseElementId = elementId
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive,
        )
        start()
    }

    /**
     * Also serves as the error placeholder's refresh action, reusing the stored request.
     */
    private fun start() {
        // Resetting to Loading first makes a retry from the error state show progress again before
        // the new result arrives.
        _uiModel.value = MediaUiModel.Loading
        launch {
            when (val response = getCourseElement.execute(startRequest)) {
                is GetCourseElementInteractor.Response.Success -> {
                    _uiModel.value = uiModelMapper.map(response)
                    // analytics
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    // media
                    media = response.media
                    // The download runs in its own coroutine, so this load finishes without
                    // waiting for the file.
                    downloadMedia(response.media)
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    _uiModel.value = mapError(
                        errorStringRes = response.error.toStringRes(),
                        errorLevel = response.error.errorLevel,
                    )
                }
            }
        }
    }

    private fun downloadMedia(media: Media?) {
        if (media == null) return
        // Media the user cannot download never gets a file path, so sharing it always reports that
        // it is not downloaded.
        if (!media.isDownloadableByUser) return // no download option
        launch {
            when (val response = getMediaInteractor.execute(GetMediaInteractor.Request(media.id))) {
                is GetMediaInteractor.Response.Failure -> {
                    // A failed download clears any path left by an earlier load, so a retried load
                    // that fails leaves no earlier file to share.
                    mediaFilePathLock.withLock {
                        mediaFilePath = null
                    }
                }

                is GetMediaInteractor.Response.Success -> {
                    mediaFilePathLock.withLock {
                        mediaFilePath = response.filePath
                    }
                }
            }
        }
    }

    /**
     * Requests the viewer navigation for the current media and emits it when available.
     */
    fun onOpenMedia() {
        val media = media ?: return
        // Marks the preview as loading and clears its previous error. This does nothing unless the
        // state is Content.
        _uiModel.value = uiModelMapper.withMediaLoading(_uiModel.value, true)
        launch {
            val navResponse = getMediaViewerNavigationInteractor.get(
                GetMediaViewerNavigationInteractor.Request(
                    media = media,
                ),
            )
            // Only a success that carries a navigation opens the viewer; any other response just
            // updates the preview below.
            if (navResponse is GetMediaViewerNavigationInteractor.Response.Success) {
                navResponse.navigation?.let { _mediaViewerNavigation.emit(it) }
            }
            // Reads the current value again after the suspension, so changes made meanwhile are
            // kept. The preview stops loading and takes whatever error the preview mapper derives
            // from the response.
            _uiModel.value = uiModelMapper.withMediaStarted(_uiModel.value, navResponse)
        }
    }

    /**
     * Shares the downloaded media file, or reports that it is not downloaded yet.
     */
    fun onShareMedia() = launch {
        // Holding the lock across both emits keeps a finishing download from replacing the path
        // while a share is in progress.
        mediaFilePathLock.withLock {
            val filePath = mediaFilePath
            if (filePath == null) {
                _navigation.emit(InCourseElementNavigation.MediaIsNotDownloaded(false))
                // withLock is inline and unlocks in a finally block, so this early return from the
                // coroutine still releases the lock.
                return@launch
            }
            _navigation.emit(InCourseElementNavigation.ShareMedia(filePath, false))
            // analytics
            media?.let {
                val extension = filePath.fileExtension
                analytics.onMediaDownload(it.id, fileExtension = extension)
            }
        }
    }

    /**
     * Navigates to the next element.
     */
    fun onNext() = launch {
        // Reads courseElementId, so this throws if start has not been called yet.
        _navigation.emit(InCourseElementNavigation.Next(courseElementId.raw))
    }

    /**
     * Declared after the methods that use it, but initialised during construction, before any of
     * their coroutines can run.
     */
    private val mediaFilePathLock = Mutex()

    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel): MediaUiModel.Error {
        // Close emits on the navigation flow from a new coroutine, while refresh reruns the
        // private start with the stored request.
        return MediaUiModel.Error(errorMapper.mapPlaceholder(
            errorStringRes,
            errorLevel,
            closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
            refreshAction = { start() },
        ))
    }
}

/**
 * Takes the text after the last dot: clip.v2.mp4 gives mp4, and a name with no dot gives an empty
 * string.
 */
private val String.fileExtension: String
    get() = substringAfterLast(".", "")
