/*
 * Turns rating UI events into interactor calls and exposes prompt visibility as a StateFlow. A
 * trigger asks the interactor and, on Proceed, marks the prompt displayed and logs it. Each of the
 * three user answers logs analytics and then records a Result. consumeDisplay resets the state to
 * hidden.
 */
package com.m360.mobile.player.rating.ui.presenter

import com.m360.mobile.player.rating.core.boundary.RatingAnalytics
import com.m360.mobile.player.rating.core.interactor.RatingPromptInteractor
import com.m360.mobile.player.rating.ui.RatingUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RatingPresenter(
    uiScope: CoroutineScope,
    private val analytics: RatingAnalytics,
    private val interactor: RatingPromptInteractor,
) : CoroutineScope by uiScope {
    private val _uiModel: MutableStateFlow<RatingUiModel> = MutableStateFlow(RatingUiModel.hidden)
    val uiModel: StateFlow<RatingUiModel> = _uiModel

    fun onRatingTrigger() {
        // Coroutines run in the injected uiScope through delegation, so cancelling that scope
        // drops pending interactor calls.
        launch {
            val response = interactor.execute(RatingPromptInteractor.Request.Event)
            if (response == RatingPromptInteractor.Response.Proceed) {
                proceedWithPrompt()
            }
        }
    }

    /**
     * Analytics is logged at once, before the Result is recorded in the coroutine.
     */
    fun onRedirectedRating() {
        analytics.onRedirectedToRating()
        launch {
            interactor.execute(RatingPromptInteractor.Request.Result)
        }
    }

    fun onAskLater() {
        analytics.onAskLater()
        launch {
            interactor.execute(RatingPromptInteractor.Request.Result)
        }
    }

    fun onSubmitFeedback(feedback: String) {
        analytics.onSubmitFeedback(feedback)
        launch {
            interactor.execute(RatingPromptInteractor.Request.Result)
        }
    }

    /**
     * Without this reset the state stays displayed, and because StateFlow skips equal values, a
     * later displayed would not emit again.
     */
    fun consumeDisplay() {
        _uiModel.value = RatingUiModel.hidden
    }

    private fun proceedWithPrompt() {
        _uiModel.value = RatingUiModel.displayed
        analytics.onShowRatingPopup()
    }
}
