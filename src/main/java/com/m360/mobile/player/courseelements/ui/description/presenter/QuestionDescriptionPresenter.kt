/*
 * Drives a question-description screen. start publishes Loading, loads the optional media on the
 * presenter's scope, and publishes either mapped content or an error. A successful load stores the
 * media and, if the user may download it, starts a separate download; the resulting file path is
 * kept under a mutex. onOpenMedia asks for viewer navigation and emits it, while onShareMedia uses
 * the stored path to emit sharing navigation and report analytics, or shows a not-downloaded
 * error.
 */
package com.m360.mobile.player.courseelements.ui.description.presenter

import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.media.ui.navigation.MediaSharingNavigation
import com.m360.mobile.media.ui.navigation.MediaViewerNavigation
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionUiModel
import com.m360.mobile.player.courseplayer.core.boundary.PlayerAnalytics
import com.m360.mobile.richtext.RichText
import com.m360.mobile.util.Either
import com.m360.mobile.util.toId
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class QuestionDescriptionPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: QuestionDescriptionUiModelMapper,
    private val loadMedia: LoadMediaInteractor,
    private val getMediaInteractor: GetMediaInteractor,
    private val getMediaViewerNavigationInteractor: GetMediaViewerNavigationInteractor,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope {

    /**
     * Set only after a successful load; until then onOpenMedia does nothing and onShareMedia skips
     * the analytics call.
     */
    private var media: Media? = null
    /**
     * Stays null until a download succeeds and is reset to null when one fails, so sharing before
     * the download finishes shows the not-downloaded error.
     */
    private var mediaFilePath: String? = null

    // Guards mediaFilePath, written by the download and read when sharing.
    private val mediaFilePathMutex = Mutex()

    private val _uiModel = MutableStateFlow<QuestionDescriptionUiModel>(QuestionDescriptionUiModel.Loading)
    val uiModel: KmpStateFlow<QuestionDescriptionUiModel> = KmpStateFlow(_uiModel)

    /**
     * No replay: with no collector an emitted event is dropped, and with collectors emit suspends
     * until they receive it.
     */
    private val _mediaViewerNavigation = MutableSharedFlow<MediaViewerNavigation>()
    val mediaViewerNavigation: KmpFlow<MediaViewerNavigation> = KmpFlow(_mediaViewerNavigation)

    private val _mediaSharingNavigation = MutableSharedFlow<MediaSharingNavigation>()
    val mediaSharingNavigation: KmpFlow<MediaSharingNavigation> = KmpFlow(_mediaSharingNavigation)

    fun start(description: RichText, mediaId: String?) {
        // Set synchronously so a repeated start shows Loading before the new result arrives.
        _uiModel.value = QuestionDescriptionUiModel.Loading
        launch {
            val uiModel = if (mediaId == null) {
                QuestionDescriptionUiModel.Content(description, null)
            } else {
                when (val result = loadMedia.load(mediaId.toId())) {
                    is LoadMediaInteractor.Response.Success -> {
                        media = result.media
                        // downloadMedia launches its own coroutine and returns at once, so the
                        // content is published without waiting for the file.
                        downloadMedia(result.media)
                        uiModelMapper.map(description, result)
                    }
                    is LoadMediaInteractor.Response.Failure -> QuestionDescriptionUiModel.Error()
                }
            }
            _uiModel.value = uiModel
        }
    }

    private fun downloadMedia(media: Media) {
        val canDownloadMedia = media.isDownloadableByUser()
        // Media the user may not download start no download, so mediaFilePath keeps whatever value
        // it had.
        if (!canDownloadMedia) {
            return
        }
        launch {
            val result = getMediaInteractor.execute(GetMediaInteractor.Request(media.id))
            when (result) {
                is Either.Second -> {
                    mediaFilePathMutex.withLock(null) {
                        mediaFilePath = null
                    }
                }
                is Either.First -> {
                    val filePath = result.value
                    mediaFilePathMutex.withLock(null) {
                        mediaFilePath = filePath
                    }
                }
            }
        }
    }

    fun onOpenMedia() {
        media?.let { media ->
            _uiModel.value = uiModelMapper.withMediaLoading(_uiModel.value, isLoading = true)
            launch {
                val result = getMediaViewerNavigationInteractor.get(GetMediaViewerNavigationInteractor.Request(media))
                (result as? GetMediaViewerNavigationInteractor.Response.Success)?.navigation?.let {
                    _mediaViewerNavigation.emit(it)
                }
                _uiModel.value = uiModelMapper.withMediaStarted(_uiModel.value, result)
            }
        }
    }

    fun onCannotOpenMedia() {
        _uiModel.value = uiModelMapper.withMediaCannotOpen(_uiModel.value)
    }

    fun onShareMedia() {
        launch {
            // The lock is held through the emit, so a download finishing meanwhile waits until the
            // sharing event has been delivered.
            mediaFilePathMutex.withLock(null) {
                val filePath = mediaFilePath
                if (filePath == null) {
                    _uiModel.value = QuestionDescriptionUiModel.Error(
                        type = QuestionDescriptionUiModel.Error.Type.MEDIA_NOT_DOWNLOADED,
                    )
                } else {
                    _mediaSharingNavigation.emit(MediaSharingNavigation(filePath))
                    media?.let { media -> analytics.onMediaDownload(media.id, filePath.getFileExtension()) }
                }
            }
        }
    }
}

/**
 * Takes the text after the last dot: "/tmp/clip.mp4" gives "mp4", and a path with no dot gives an
 * empty string.
 */
private fun String.getFileExtension() = substringAfterLast(".", "")
