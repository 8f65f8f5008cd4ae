/*
 * Loads a set of rich-text media by id, publishes their list state, and turns taps and share
 * requests into navigation events. start shows a Loading item per id, loads all media in parallel,
 * then replaces the list with mapped successful results and caches the loaded Media by id.
 * onMediaSelected (when it has no link) and onMediaShared read that cache, so they do nothing for
 * a media until start's loads have finished and succeeded.
 */
package com.m360.mobile.richtext

import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.IMedia
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.core.interactor.GetMediaInteractor
import com.m360.mobile.media.core.interactor.LoadMediaInteractor
import com.m360.mobile.media.ui.navigation.GetMediaViewerNavigationInteractor
import com.m360.mobile.navigation.MediaSharingNavigation
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RichTextMediaPresenter(
    uiScope: CoroutineScope,
    private val loadMediaProvider: LoadMediaInteractor,
    private val mapper: RichTextMediaUiModelMapper,
    private val getMediaInteractor: GetMediaInteractor,
    private val getMediaNavigationViewerNavigationInteractor: GetMediaViewerNavigationInteractor,
) : CoroutineScope by uiScope {
    /**
     * Set only after every load in start completes and holds successes only; associateBy keeps the
     * last entry when two results share an id.
     */
    private var medias = mapOf<Id<IMedia>, Media>()

    private val _uiModel = MutableStateFlow<List<RichTextMediaUiModel>>(emptyList())
    val uiModel: StateFlow<List<RichTextMediaUiModel>> = KmpStateFlow(_uiModel)

    /**
     * No replay or buffer, so an event emitted while nothing is collecting is dropped, and emit
     * suspends until collectors take it.
     */
    private val _mediaViewerNavigation = MutableSharedFlow<MediaViewerNavigation>()
    val mediaViewerNavigation: KmpFlow<MediaViewerNavigation> = KmpFlow(_mediaViewerNavigation)

    private val _mediaSharingNavigation = MutableSharedFlow<MediaSharingNavigation>()
    val mediaSharingNavigation: KmpFlow<MediaSharingNavigation> = KmpFlow(_mediaSharingNavigation)

    fun start(mediaIds: List<String>) {
        // Placeholders appear at once, one per id: three ids give three Loading items.
        _uiModel.value = mediaIds.map { mapLoading(it.toId()) }

        // Each load runs in its own async so they proceed concurrently; awaitAll below waits for
        // all of them.
        val loadMediasDeferred = mediaIds.map { async { loadMediaProvider.load(it.toId()) } }

        launch {
            // Failed loads are dropped, so three ids with one failure end as two items.
            val responses = loadMediasDeferred.awaitAll()
                .filterIsInstance<LoadMediaInteractor.Response.Success>()

            this@RichTextMediaPresenter.medias = responses.map { it.media }.associateBy { it.id }

            _uiModel.value = responses.map { mapper.map(it) }
        }
    }

    fun onMediaSelected(mediaId: String, link: String?) {
        launch {
            // A non-null link is opened directly and needs no cached media.
            if (link != null) {
                _mediaViewerNavigation.emit(
                    MediaViewerNavigation.ImageUrl(
                        url = link,
                        mediaId = mediaId.toId()
                    )
                )
                return@launch
            }
            // Ids not yet loaded, or whose load failed, are ignored.
            val media = medias[mediaId.toId()] ?: return@launch
            val response = getMediaNavigationViewerNavigationInteractor
                .get(GetMediaViewerNavigationInteractor.Request(media))
            if (response is GetMediaViewerNavigationInteractor.Response.Success) {
                _mediaViewerNavigation.emit(response.navigation)
            }
        }
    }

    fun onMediaShared(mediaId: Id<IMedia>) {
        val media = medias[mediaId] ?: return
        // Media the user may not download is never fetched or shared.
        if (media.isDownloadableByUser) {
            launch {
                val response = getMediaInteractor.execute(GetMediaInteractor.Request(media.id))
                if (response is GetMediaInteractor.Response.Success) {
                    _mediaSharingNavigation.emit(
                        MediaSharingNavigation.ShareMedia(
                            path = response.filePath,
                            isPdf = false
                        )
                    )
                }
            }
        }
    }

    private fun mapLoading(mediaId: Id<IMedia>): RichTextMediaUiModel.Loading {
        return RichTextMediaUiModel.Loading(id = mediaId)
    }
}
