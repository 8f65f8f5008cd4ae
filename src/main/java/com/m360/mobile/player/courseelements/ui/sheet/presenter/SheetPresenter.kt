/*
 * Runs the sheet screen. The public start stores the element and its request, then a coroutine
 * fetches the element and publishes either mapped content or an error placeholder on uiModel. A
 * successful fetch also starts background downloads of the sheet PDF and the attached media. Their
 * file paths are kept under separate mutexes that the share handlers read. Opening media marks the
 * preview as loading, asks for a viewer navigation, emits it, then writes the result back into the
 * model. The public start must run first, because onNext and the refresh action read lateinit
 * fields it sets.
 */
package com.m360.mobile.player.courseelements.ui.sheet.presenter

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetSheetPdfInteractor
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.mobile.player.courseelements.ui.sheet.SheetUiModel
import com.m360.mobile.player.courseelements.ui.toStringRes
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Delegates CoroutineScope to uiScope, so every launch here runs in that scope and is cancelled
 * with it.
 */
class SheetPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: SheetUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val getCourseElement: GetCourseElementInteractor,
    private val getSheetPdfInteractor: GetSheetPdfInteractor,
    private val getMediaInteractor: GetMediaInteractor,
    private val analytics: PlayerAnalytics,
    private val getMediaViewerNavigationInteractor: GetMediaViewerNavigationInteractor
) : CoroutineScope by uiScope {

    /**
     * Set by the public start and read by onNext; reading it before start throws.
     */
    private lateinit var courseElementId: Id<ICourseElement>
    /**
     * Kept so the error placeholder's refresh action can rerun the same fetch without arguments.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    /**
     * Null until a PDF download succeeds, and set back to null when a download fails; only changed
     * or read while holding pdfFilePathMutex.
     */
    private var pdfFilePath: String? = null
    private val pdfFilePathMutex = Mutex()
    private var mediaFilePath: String? = null
    private val mediaFilePathMutex = Mutex()

    /**
     * Assigned from each successful fetch, so it can become null again after a refresh;
     * onOpenMedia and media analytics do nothing while it is null.
     */
    private var media: Media? = null

    private val _uiModel = MutableStateFlow<SheetUiModel>(SheetUiModel.Loading)
    val uiModel: KmpStateFlow<SheetUiModel> = KmpStateFlow(_uiModel)

    /**
     * Created with no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    private val _mediaViewerNavigation = MutableSharedFlow<MediaViewerNavigation>()
    val mediaViewerNavigation: KmpFlow<MediaViewerNavigation> = KmpFlow(_mediaViewerNavigation)

    fun start(elementId: Id<ICourseElement>, elementType: CourseElementType, mode: CourseElementContract.Mode) {
        courseElementId = elementId
        startRequest = GetCourseElementInteractor.Request(
            elementId = elementId,
            elementType = elementType,
            attemptId = mode.attemptId,
            isAttemptActive = mode.isActive
        )
        start()
    }

    /**
     * Also passed as refreshAction, so a retry resets the screen to Loading before it fetches
     * again with the stored startRequest.
     */
    private fun start() {
        _uiModel.value = SheetUiModel.Loading
        launch {
            val response = getCourseElement.execute(startRequest)
            val model = when (response) {
                is GetCourseElementInteractor.Response.Success -> uiModelMapper.map(response).also {
                    // The downloads launch their own coroutines, so the content model is published
                    // without waiting for them.
                    downloadSheetPdf(response)
                    response.media?.let {
                        downloadMedia(it)
                    }
                    response.attempt?.let {
                        analytics.onPlayActivity(it, response.courseElement)
                    }
                    media = response.media
                }

                is GetCourseElementInteractor.Response.Failure -> mapError(
                    errorStringRes = response.error.toStringRes(),
                    errorLevel = response.error.errorLevel
                )
            }
            // Published after the downloads are launched; a download can finish before or after
            // this assignment.
            _uiModel.value = model
        }
    }

    /**
     * Wraps the placeholder from errorMapper: close emits a Close event in a new coroutine, and
     * refresh reruns the private start.
     */
    private fun mapError(errorStringRes: String, errorLevel: ErrorLevel): SheetUiModel.Error =
        errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = errorLevel,
            closeAction = { launch { _navigation.emit(InCourseElementNavigation.Close()) } },
            refreshAction = ::start
        ).let(SheetUiModel::Error)

    private fun downloadSheetPdf(response: GetCourseElementInteractor.Response.Success) {
        val element = response.courseElement as? CourseElement.Sheet ?: return
        // Needs an attempt whose isOffline is exactly false; with no attempt, downloadable is
        // false and no PDF is fetched. This matches the mapper's rule for showing the share-PDF
        // button.
        val downloadable = element.isDownloadable && response.attempt?.isOffline == false
        // Prefers the course from the attempt context and falls back to the course the element was
        // created for; when both are null the download is skipped.
        val courseId = response.attempt?.context?.courseId?.raw ?: element.createdForCourseId
        if (downloadable && courseId != null) {
            val request = GetSheetPdfInteractor.Request(
                courseId = Id(courseId),
                sheetId = element.id,
                fileName = element.title ?: element.id.raw
            )
            launch {
                when (val response = getSheetPdfInteractor.execute(request)) {
                    is GetSheetPdfInteractor.Response.Success -> pdfFilePathMutex.withLock {
                        pdfFilePath = response.filePath
                    }

                    is GetSheetPdfInteractor.Response.Failure -> pdfFilePathMutex.withLock {
                        pdfFilePath = null
                    }
                }
            }
        }
    }

    private fun downloadMedia(media: Media) {
        // Media the user may not download is never fetched, so mediaFilePath keeps its previous
        // value.
        if (!media.isDownloadableByUser) return
        launch {
            val response = getMediaInteractor.execute(GetMediaInteractor.Request(media.id))
            when (response) {
                is GetMediaInteractor.Response.Success -> mediaFilePathMutex.withLock {
                    mediaFilePath = response.filePath
                }

                is GetMediaInteractor.Response.Failure -> mediaFilePathMutex.withLock {
                    mediaFilePath = null
                }
            }
        }
    }

    /**
     * Does nothing when no media is loaded. Inside run, this@run is the media passed to the
     * navigation request.
     */
    fun onOpenMedia() {
        media?.run {
            _uiModel.value = uiModelMapper.withMediaLoading(_uiModel.value, isLoading = true)
            launch {
                val response = getMediaViewerNavigationInteractor.get(
                    request = GetMediaViewerNavigationInteractor.Request(this@run)
                )

                (response as? GetMediaViewerNavigationInteractor.Response.Success)
                    ?.navigation
                    ?.let { _mediaViewerNavigation.emit(it) }

                _uiModel.value = uiModelMapper.withMediaStarted(_uiModel.value, response)
            }
        }
    }

    /**
     * Clears the preview's loading flag and sets the mapper's cannot-open error.
     */
    fun onCannotOpenMedia() {
        _uiModel.value = uiModelMapper.withMediaCannotOpen(_uiModel.value)
    }

    /**
     * Reads the path under the lock, so a share tapped while a download result is being stored
     * waits for that write. With no path it reports not downloaded. The PDF case passes true here,
     * and onShareMedia passes false.
     */
    fun onSharePdf() {
        launch {
            pdfFilePathMutex.withLock {
                pdfFilePath?.let {
                    _navigation.emit(InCourseElementNavigation.ShareMedia(it, true))
                    analytics.onSheetDownload()
                } ?: run {
                    _navigation.emit(InCourseElementNavigation.MediaIsNotDownloaded(true))
                }
            }
        }
    }

    fun onShareMedia() {
        launch {
            mediaFilePathMutex.withLock {
                val filePath = mediaFilePath
                if (filePath == null) {
                    _navigation.emit(InCourseElementNavigation.MediaIsNotDownloaded(false))
                } else {
                    _navigation.emit(InCourseElementNavigation.ShareMedia(filePath, false))
                    // Download analytics are sent only after a share event is emitted, with the
                    // extension taken from the stored path.
                    media?.let { media ->
                        analytics.onMediaDownload(
                            mediaId = media.id,
                            fileExtension = filePath.fileExtension
                        )
                    }
                }
            }
        }
    }

    /**
     * Emits Next with the raw element id given to the public start.
     */
    fun onNext() {
        launch { _navigation.emit(InCourseElementNavigation.Next(courseElementId.raw)) }
    }
}

/**
 * Returns the text after the last dot, or an empty string when there is no dot; "a.v2.pdf" gives
 * "pdf" and "notes" gives "".
 */
internal val String.fileExtension: String
    get() = this.substringAfterLast(".", "")
