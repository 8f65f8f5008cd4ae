/*
 * Loads several media at once, publishes their preview models through a StateFlow and opens the
 * viewer for a selected media. start shows one loading placeholder per id. It then replaces the
 * whole list in one step after every load has answered, and stores the successful media in medias.
 * onMediaSelected reads medias, so a selection only works once loading is done. All coroutines run
 * in the scope passed in, by delegation.
 */
package com.m360.android.media.ui.mediapreview.presenter

import com.m360.android.media.ui.mediapreview.view.MediaPreviewContract
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.mobile.design.Colors
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.image.NoImageThumbnailImage
import com.m360.mobile.media.ui.mediapreview.presenter.MediaPreviewUiModelMapper
import com.m360.mobile.util.Id
import com.m360.mobile.util.toId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MediaPreviewListPresenter(
    uiScope: CoroutineScope,
    private val loadMediaProvider: LoadMediaInteractor,
    private val mediaNavigator: MediaViewerStarter,
    @PublishedApi
    internal val mapper: MediaPreviewUiModelMapper,
    @PublishedApi
    internal val showsShareMediaButton: Boolean,
) : MediaPreviewContract.Presenter, CoroutineScope by uiScope {

    @PublishedApi
    internal val _uiModel = MutableStateFlow<List<MediaPreview>>(emptyList())

    @PublishedApi
    internal var medias: Map<Id<IMedia>, Media> = emptyMap()

    val uiModel = _uiModel as StateFlow<List<MediaPreview>>

    override fun start(mediaIds: List<String>) {
        // Loading placeholders are shown until every media has been loaded
        _uiModel.value = mediaIds.map { mapLoading() }

        // Every load starts at once in the presenter's scope, so the media load in parallel rather
        // than one after another.
        val deferredResponses = mediaIds.map { mediaId ->
            async { loadMediaProvider.load(mediaId.toId()) }
        }
        launch {
            val responses = deferredResponses.awaitAll()
            // Only successful responses are kept for navigation; if two share an id, the later one
            // wins.
            medias = responses.filterIsInstance<LoadMediaInteractor.Response.Success>().map { it.media }.associateBy { it.id }
            // Failures are mapped too, so the list keeps one entry per requested id, in request
            // order.
            _uiModel.value = responses.map { mapper.map(it, showsShareMediaButton) }
        }
    }

    override fun onMediaSelected(mediaId: String) {
        // Ids that did not load successfully, or are selected before loading finishes, are
        // ignored.
        medias[mediaId.toId()]?.let { media ->
            launch { mediaNavigator.start(media) }
        }
    }

    private fun mapLoading() = MediaPreview(
        id = Id("loading"),
        image = NoImageThumbnailImage(Colors.onBackgroundSilver),
        name = "",
        isLoading = true,
        showsShareMediaButton = false,
        mediaType = null,
    )
}
