/*
 * Drives the assessment detail screen: start loads the assessment and maps it to UI content, and
 * the public onResult overloads send a yes/no or score result. UI state goes out through uiModel,
 * and a successful send emits DismissDetailsNavigation on navigation. The loaded content is cached
 * so send errors and error dismissal can rebuild the screen from it. start must run before any
 * onResult call, since both use assessmentId.
 */
package com.m360.mobile.validations.ui.assessment

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.analytics.OnAssessmentCorrectedEvent
import com.m360.mobile.validations.core.interactor.GetAssessmentInteractor
import com.m360.mobile.validations.core.interactor.SendValidationResultInteractor
import com.m360.mobile.validations.ui.DismissDetailsNavigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AssessmentDetailPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: AssessmentDetailUiModelMapper,
    private val interactor: GetAssessmentInteractor,
    private val sendInteractor: SendValidationResultInteractor,
    private val analytics: AnalyticsManager,
) : CoroutineScope by uiScope {

    private val _uiModel = MutableStateFlow<AssessmentDetailUiModel>(AssessmentDetailUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    private val _navigation = MutableSharedFlow<DismissDetailsNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Set only by start; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var assessmentId: String

    /**
     * Pass threshold for scores; it stays 0 when the assessment has no scoreCondition, so any
     * score of 0 or more counts as passed.
     */
    private var assessmentCondition: Int = 0
    /**
     * Last mapped content; it stays null after a failed load, and then a send failure leaves the
     * screen on Loading.
     */
    private var content: AssessmentDetailUiModel.Content? = null

    fun start(
        assessmentId: String,
    ) {
        this.assessmentId = assessmentId
        _uiModel.value = AssessmentDetailUiModel.Loading
        launch {
            _uiModel.value = when (val response = interactor.execute(GetAssessmentInteractor.Request(assessmentId))) {
                is GetAssessmentInteractor.Response.Failure -> {
                    AssessmentDetailUiModel.Error
                }

                is GetAssessmentInteractor.Response.Success -> {
                    // Only replaces the threshold when the assessment has one.
                    response.assessment.scoreCondition?.let { assessmentCondition = it }
                    uiModelMapper.map(response).also { content = it }
                }
            }
        }
    }

    fun onResult(result: Boolean) {
        onResult(
            SendValidationResultInteractor.Request.AssessmentResult.YesNo(
                id = assessmentId,
                result = result,
            ),
        ) {
            analytics.logEvent(OnAssessmentCorrectedEvent(assessmentId, false, result))
        }
    }

    fun onResult(score: Int) {
        val request = SendValidationResultInteractor.Request.AssessmentResult.Score(
            id = assessmentId,
            result = score,
        )
        // For example, a condition of 70 and a score of 65 logs passed as false, while a score of
        // 70 logs true.
        val isPassed = score >= assessmentCondition
        onResult(request) {
            analytics.logEvent(OnAssessmentCorrectedEvent(assessmentId, true, isPassed))
        }
    }

    private fun onResult(
        request: SendValidationResultInteractor.Request.AssessmentResult,
        onSuccess: (Unit) -> Unit,
    ) {
        // Shows Loading while the send runs; the failure branch then restores the cached content
        // with an error message.
        _uiModel.value = AssessmentDetailUiModel.Loading
        launch {
            when (val result = sendInteractor.execute(request)) {
                is SendValidationResultInteractor.Response.Failure -> {
                    content?.let {
                        _uiModel.value = it.copy(errorMessage = Strings.get("corrections_send_result_error"))
                    }
                }

                SendValidationResultInteractor.Response.Success -> {
                    // Dismissal is emitted before the analytics callback runs.
                    _navigation.emit(DismissDetailsNavigation)
                    onSuccess(Unit)
                }
            }
        }
    }

    /**
     * Restores the cached content without the error message; does nothing if no content was
     * loaded.
     */
    fun onErrorMessageShown() {
        content?.let {
            _uiModel.value = it.copy(errorMessage = null)
        }
    }
}
