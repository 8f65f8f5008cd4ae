/*
 * Loads a sheet course element and turns it into UI states for the view. Either start method
 * stores its request and element id, then start shows Loading and fetches the element in the
 * injected scope. On success it maps the content, records play analytics when an attempt exists
 * and keeps the media. On failure it maps an error placeholder whose retry replays the stored
 * request. Every assignment to uiModel pushes the new state to the view, and onOpenMedia and
 * onNext rely on a start call having run first.
 */
package com.m360.android.player.courseelements.ui.sheet.presenter

import com.m360.android.media.core.entity.Media
import com.m360.android.media.ui.navigator.MediaViewerStarter
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Request
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Response.Failure
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor.Response.Success
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.sheet.SheetContract
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetPresenter @Inject constructor(
    private val view: SheetContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: SheetUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val mediaViewerStarter: MediaViewerStarter,
    private val analytics: PlayerAnalytics,
) : SheetContract.Presenter, CoroutineScope by uiScope {

    /**
     * Observable delegate: the initial Loading value is not sent to the view; only later
     * assignments call setUiModel, in assignment order.
     */
    private var uiModel: SheetContract.UiModel by Delegates.observable<SheetContract.UiModel>(SheetContract.UiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }
    private lateinit var courseElementId: String
    /**
     * Kept so the error retry can rerun the same request; it and courseElementId are lateinit, so
     * onNext before any start call throws.
     */
    private lateinit var startRequest: Request
    /**
     * Set only on a successful load; while it is null onOpenMedia does nothing.
     */
    private var media: Media? = null

    override fun startWithAttempt(courseElementId: String) {
        val request = Request.FromCurrentAttempt(courseElementId)
        startRequest = request
        start(courseElementId, request)
    }

    override fun startWithoutAttempt(courseId: String, elementId: String, elementType: CourseElementEntity.Type) {
        val request = Request.WithoutAttempt(courseId, elementId, elementType)
        startRequest = request
        start(elementId, request)
    }

    private fun start(elementId: String, request: Request) {
        courseElementId = elementId
        uiModel = SheetContract.UiModel.Loading
        launch {
            uiModel = when (val response = getCourseElement.execute(request)) {
                is Success -> {
                    val content = uiModelMapper.map(response)
                    // Play analytics are sent only when the response includes an attempt.
                    response.attempt?.let { analytics.onPlayActivity(it, response.courseElement) }
                    media = response.media
                    content
                }
                is Failure -> mapError(response.error.toStringRes(), response.error.errorLevel)
            }
        }
    }

    private fun mapError(errorStringRes: Int, errorLevel: ErrorLevel): SheetContract.UiModel.Error {
        val errorUiModel = errorMapper.mapPlaceholder(
            errorStringRes = errorStringRes,
            errorLevel = errorLevel,
            navigator = navigator,
            retryClickListener = { start(courseElementId, startRequest) },
        )
        return SheetContract.UiModel.Error(errorUiModel)
    }

    override fun onOpenMedia() {
        media?.let { media ->
            uiModel = uiModelMapper.withMediaLoading(uiModel, isLoading = true)
            launch {
                val response = mediaViewerStarter.start(media)
                uiModel = uiModelMapper.withMediaStarted(uiModel, response)
            }
        }
    }

    override fun onNext() {
        navigator.onNext(courseElementId)
    }
}
