/*
 * Drives a media course element screen. Each of the two start methods stores its load request,
 * then hands it to a shared start routine. That routine loads the element in the UI coroutine
 * scope and pushes either mapped content or an error placeholder to the view. Every assignment to
 * the observed UI model is forwarded to the view, so each state change shows at once. After a
 * successful load the media is kept, and video media opens at once. A start method must run before
 * onNext or a retry, since both read fields that start methods initialise late.
 */
package com.m360.android.player.courseelements.ui.media.presenter

import com.m360.android.media.core.entity.Media
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.media.MediaContract
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MediaPresenter @Inject constructor(
    private val view: MediaContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: MediaUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val mediaViewerStarter: MediaViewerStarter,
    private val analytics: PlayerAnalytics,
) : MediaContract.Presenter, CoroutineScope by uiScope {

    /**
     * The observer fires on every assignment, even of an equal value, so the initial Loading
     * reaches the view only when start assigns it again.
     */
    private var uiModel: MediaContract.UiModel by Delegates.observable(MediaContract.UiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    private lateinit var courseElementId: String
    private var media: Media? = null
    /**
     * Kept so the error placeholder's retry can rerun exactly the request that failed.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    override fun startWithAttempt(courseElementId: String) {
        val request = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId)
        startRequest = request
        start(courseElementId, request)
    }

    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: CourseElementEntity.Type
    ) {
        val request = GetCourseElementInteractor.Request.WithoutAttempt(courseId, elementId, elementType)
        startRequest = request
        start(elementId, request)
    }

    private fun start(elementId: String, request: GetCourseElementInteractor.Request) {
        courseElementId = elementId
        // Assigning Loading here also clears a previous error when the retry action restarts
        // loading.
        uiModel = MediaContract.UiModel.Loading
        launch {
            when (val response = getCourseElement.execute(request)) {
                is GetCourseElementInteractor.Response.Success -> {
                    uiModel = uiModelMapper.map(response)
                    // Analytics fire only when the response carries an attempt, so loads started
                    // without an attempt are not reported here.
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    // Must be stored before openIfVideo, because that check and onOpenMedia both
                    // read this field.
                    media = response.media
                    openIfVideo()
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    uiModel = mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun mapError(errorStringRes: Int, errorLevel: ErrorLevel): MediaContract.UiModel.Error {
        // The placeholder's retry action restarts loading with the last request
        val placeholder = errorMapper.mapPlaceholder(errorStringRes, errorLevel, navigator) {
            start(courseElementId, startRequest)
        }
        return MediaContract.UiModel.Error(placeholder)
    }

    private fun openIfVideo() {
        if (media?.mediaType == Media.Type.VIDEO) {
            onOpenMedia()
        }
    }

    override fun onOpenMedia() {
        // Does nothing until a successful load has stored media, so a tap before then is ignored.
        media?.let { media ->
            uiModel = uiModelMapper.withMediaLoading(uiModel, isLoading = true)
            launch {
                val response = mediaViewerStarter.start(media)
                // Reads uiModel again when the viewer returns, so the result is applied to the
                // current state and not to the one from before the launch.
                uiModel = uiModelMapper.withMediaStarted(uiModel, response)
            }
        }
    }

    override fun onNext() {
        navigator.onNext(courseElementId)
    }
}
