/*
 * Loads one course element and exposes it as a StateFlow for the UI to collect. Calling start sets
 * the state to Loading. It then launches a coroutine in the injected scope that asks the
 * interactor for the element and publishes Content on success or Error on failure.
 */
package com.m360.mobile.player.elementviewer.ui

import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor.Response
import com.m360.mobile.player.elementviewer.ui.ElementViewerUiModel.Content
import com.m360.mobile.player.elementviewer.ui.ElementViewerUiModel.Error
import com.m360.mobile.player.elementviewer.ui.ElementViewerUiModel.Loading
import com.m360.mobile.player.elementviewer.ui.ElementViewerUiModel.Params
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Delegating CoroutineScope to uiScope means launch runs in, and is cancelled with, the caller's
 * scope.
 */
class ElementViewerPresenter(
    uiScope: CoroutineScope,
    private val getCourseElementInteractor: GetCourseElementInteractor,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<ElementViewerUiModel>(Loading)
    val uiModel: StateFlow<ElementViewerUiModel> = _uiModel

    /**
     * Each call resets to Loading first, so a retry after Error shows loading again. Earlier
     * launches are not cancelled, so whichever response arrives last sets the state.
     */
    fun start(params: Params): Unit = with(params) {
        _uiModel.value = Loading
        launch {
            when (
                val response = getCourseElementInteractor.execute(
                    GetCourseElementInteractor.Request(
                        elementId = elementId.toId(),
                        elementType = elementType,
                        null,
                        false
                    )
                )
            ) {
                is Response.Success -> _uiModel.value = Content(response.courseElement)
                is Response.Failure -> _uiModel.value = Error
            }
        }
    }
}
