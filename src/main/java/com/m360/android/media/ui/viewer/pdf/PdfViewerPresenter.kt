/*
 * Drives a PDF viewer screen. start stores the media id and shows a loading state, then loads the
 * PDF in the UI scope and maps the result to a content or error model exposed through uiModel.
 * When the loaded PDF is downloadable, a second lookup records the media's local path.
 * onShareMedia later turns that path into a share event, or into a not-downloaded event if the
 * path is missing. start must run before onRetry, which reads the lateinit media id.
 */
package com.m360.android.media.ui.viewer.pdf

import android.net.Uri
import com.m360.mobile.design.ErrorUiModelMapper
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.core.interactor.LoadPdfFileInteractor
import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PdfViewerPresenter(
    private val uiScope: CoroutineScope,
    private val getMediaInteractor: GetMediaInteractor,
    private val loadPdfFileInteractor: LoadPdfFileInteractor,
    private val errorUiModelMapper: ErrorUiModelMapper,
) {

    private val _uiModel = MutableStateFlow<PdfViewerUiModel>(PdfViewerUiModel.Loading)
    val uiModel = KmpStateFlow<PdfViewerUiModel>(_uiModel)

    /**
     * Stays null until the downloadable-media lookup returns Success; any other response also
     * writes null.
     */
    private var mediaFilePath: String? = null

    private val _navigation = MutableSharedFlow<MediaSharingNavigation>()
    val navigation = KmpFlow<MediaSharingNavigation>(_navigation)

    private lateinit var mediaId: Id<IMedia>

    fun start(mediaId: Id<IMedia>) {
        this.mediaId = mediaId

        _uiModel.value = PdfViewerUiModel.Loading
        uiScope.launch {
            _uiModel.value = loadPdfFileInteractor.load(
                request = LoadPdfFileInteractor.Request(mediaId)
            ).toUiModel()
        }

    }

    // Resolves the local file path used when the media is shared
    private fun downloadMedia(): Job = uiScope.launch {
        mediaFilePath = (getMediaInteractor.execute(GetMediaInteractor.Request(mediaId))
                    as? GetMediaInteractor.Response.Success)?.filePath
    }

    fun onShareMedia(): Job = uiScope.launch {
        // With no replay or buffer, an emit while nothing collects navigation is dropped.
        if (mediaFilePath != null) _navigation.emit(MediaSharingNavigation.ShareMedia(
            mediaFilePath!!, true
        ))
        else _navigation.emit(MediaSharingNavigation.MediaIsNotDownloaded(true))
    }

    fun onRetry() {
        (uiModel.value as? PdfViewerUiModel.Content)?.uri?.path?.let { File(it).delete() }
        start(mediaId)
    }

    private fun LoadPdfFileInteractor.Response.toUiModel(): PdfViewerUiModel {
        return when (this) {
            is LoadPdfFileInteractor.Response.Success -> {
                // Launched as a separate coroutine, so Content is returned without waiting for the
                // path. Sharing before the lookup finishes reports the media as not downloaded.
                if (isDownloadable) downloadMedia()
                PdfViewerUiModel.Content(
                    Uri.fromFile(File(filePath)),
                    isDownloadable
                )
            }

            is LoadPdfFileInteractor.Response.Failure -> PdfViewerUiModel.Error(
                errorUiModelMapper.mapError(error)
            )
        }
    }
}
