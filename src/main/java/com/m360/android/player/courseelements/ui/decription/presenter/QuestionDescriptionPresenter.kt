/*
 * Drives the description view. start shows Loading and then, in a coroutine, either shows the
 * description at once or first loads the linked media and shows its preview or an error. The
 * loaded media is kept so that onOpenMedia can launch the viewer: it marks the preview as loading,
 * then records the viewer's result. Each state change is assigned to uiModel, which forwards it to
 * the view.
 */
package com.m360.android.player.courseelements.ui.decription.presenter

import com.m360.android.media.core.entity.Media
import com.m360.android.media.core.interactor.LoadMediaInteractor
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.android.player.courseelements.ui.decription.QuestionDescriptionContract
import com.m360.android.richtext.RichText
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class QuestionDescriptionPresenter @Inject constructor(
    private val view: QuestionDescriptionContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: QuestionDescriptionUiModelMapper,
    private val loadMedia: LoadMediaInteractor,
    private val mediaViewerStarter: MediaViewerStarter
) : QuestionDescriptionContract.Presenter, CoroutineScope by uiScope {

    private var media: Media? = null

    /**
     * Each assignment is pushed to the view, even when it equals the old value; the initial
     * Loading is not pushed.
     */
    private var uiModel: QuestionDescriptionContract.UiModel by Delegates.observable(
        QuestionDescriptionContract.UiModel.Loading
    ) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start(description: RichText?, mediaId: String?) {
        uiModel = QuestionDescriptionContract.UiModel.Loading

        launch {

            if (mediaId == null) {
                uiModel = QuestionDescriptionContract.UiModel.Content(
                    description = description,
                    mediaPreview = null
                )
                return@launch
            }

            when (val response = loadMedia.load(mediaId)) {
                is LoadMediaInteractor.Response.Success -> {
                    media = response.media
                    uiModel = uiModelMapper.map(description, response)
                }

                is LoadMediaInteractor.Response.Failure -> {
                    uiModel = QuestionDescriptionContract.UiModel.Error
                }
            }
        }
    }

    override fun onOpenMedia() {

        // Does nothing until a media load has succeeded.
        val media = media ?: return

        uiModel = uiModelMapper.withMediaLoading(uiModel, true)

        launch {
            val response = mediaViewerStarter.start(media)
            // Reads uiModel after the viewer returns, so it updates whatever state is current at
            // that point.
            uiModel = uiModelMapper.withMediaStarted(uiModel, response)
        }
    }

}
