/*
 * Loads one course element for display: start shows a loading state, then fetches the element
 * without an attempt inside the injected scope and maps the response to a content or error model.
 */
package com.m360.android.player.elementviewer.presenter

import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.elementviewer.ElementViewerContract
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutines started here run in the injected activity scope, so cancelling that scope also
 * cancels any pending fetch.
 */
class ElementViewerPresenter @Inject constructor(
    private val view: ElementViewerContract.View,
    @Named("activityScope") uiScope: CoroutineScope,
    private val getCourseElementInteractor: GetCourseElementInteractor
) : ElementViewerContract.Presenter, CoroutineScope by uiScope {
    override fun start(params: ElementViewerContract.Params) {
        // Set before the launch so the view shows loading until the response arrives.
        view.setUiModel(ElementViewerContract.UiModel.Loading)

        launch {
            val request = GetCourseElementInteractor.Request.WithoutAttempt(
                params.courseId,
                params.elementId,
                params.elementType
            )
            when (val response = getCourseElementInteractor.execute(request)) {
                is GetCourseElementInteractor.Response.Success -> view.setUiModel(ElementViewerContract.UiModel.Content(response.courseElement))
                is GetCourseElementInteractor.Response.Failure -> view.setUiModel(ElementViewerContract.UiModel.Error)
            }

        }
    }
}
