/*
 * Loads one assessment, shows it, and sends the validator's score or yes/no verdict back. start
 * must run first: it stores the id, shows Loading, fetches the assessment, and keeps both the
 * score threshold and the mapped content. Each result goes through one shared send path, which
 * shows Loading again. On success it dismisses the view and then reports analytics; on failure it
 * puts the stored content back and shows an error.
 */
package com.m360.mobile.validations.validations.ui.assessment

import com.m360.mobile.validations.validations.ValidationAnalytics
import com.m360.mobile.validations.validations.core.interactor.GetAssessmentInteractor
import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor
import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor.Request.AssessmentResult
import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor.Response
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract.UiModel
import com.m360.mobile.validations.validations.ui.assessment.AssessmentDetailContract.UiModel.Content
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AssessmentDetailPresenter(
    uiScope: CoroutineScope,
    private val view: AssessmentDetailContract.View,
    private val uiModelMapper: AssessmentDetailUiModelMapper,
    private val interactor: GetAssessmentInteractor,
    private val sendInteractor: SendValidationResultInteractor,
    private val analytics: ValidationAnalytics,
) : AssessmentDetailContract.AssessmentDetailContractPresenter, CoroutineScope by uiScope {

    /**
     * Set only by start; calling onResult before start throws because this lateinit field is still
     * unset.
     */
    private lateinit var assessmentId: String
    /**
     * Stays 0 when the assessment has no scoreCondition, so any score of 0 or more counts as
     * valid.
     */
    private var assessmentCondition = 0

    override fun start(assessmentId: String) {
        this.assessmentId = assessmentId
        view.setUiModel(UiModel.Loading)
        launch {
            when (val response = interactor.execute(GetAssessmentInteractor.Request(assessmentId))) {
                is GetAssessmentInteractor.Response.Failure -> view.setUiModel(UiModel.Error)
                is GetAssessmentInteractor.Response.Success -> {
                    response.assessment.scoreCondition?.let { assessmentCondition = it }
                    val mapped = uiModelMapper.map(response)
                    view.setUiModel(mapped)
                    // Kept so that a failed send can restore this screen in place of the Loading
                    // state.
                    content = mapped
                }
            }
        }
    }

    override fun onResult(result: Boolean) {
        onResult(
            AssessmentResult.YesNo(assessmentId, result)
        ) { analytics.onValidated(assessmentId, false, result) }
    }

    override fun onResult(score: Int) {
        // Only feeds analytics and does not change what is sent; with a condition of 7, a score of
        // 6 is reported as not valid.
        val isValid = score >= assessmentCondition
        onResult(
            AssessmentResult.Score(assessmentId, score)
        ) { analytics.onValidated(assessmentId, true, isValid) }
    }

    /**
     * The callback runs only after the send succeeds and the view is dismissed, so analytics are
     * never reported for a failed send.
     */
    private fun onResult(request: AssessmentResult, onSuccess: (Unit) -> Unit) {
        view.setUiModel(UiModel.Loading)
        launch {
            when (val response = sendInteractor.execute(request)) {
                Response.Success -> {
                    view.dismiss()
                    onSuccess(Unit)
                }
                Response.Failure -> {
                    // Expects that start's successful load has already stored the mapped content.
                    val content = content!!
                    view.setUiModel(content)
                    view.showSendError()
                }
            }
        }
    }

    private var content: Content? = null
}
