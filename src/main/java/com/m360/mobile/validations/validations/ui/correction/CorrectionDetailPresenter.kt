/*
 * Drives the correction detail screen: start loads the correction and renders it, and onResult
 * sends a boolean result for it. Both run their interactor calls in coroutines launched on the
 * injected UI scope, showing Loading first. onResult depends on start having succeeded, because
 * the ids and the cached content it reuses are set there.
 */
package com.m360.mobile.validations.validations.ui.correction

import com.m360.mobile.validations.validations.ValidationAnalytics
import com.m360.mobile.validations.validations.core.interactor.GetCorrectionInteractor
import com.m360.mobile.validations.validations.core.interactor.SendValidationResultInteractor
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract.CorrectionDetailContractPresenter
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract.UiModel
import com.m360.mobile.validations.validations.ui.correction.CorrectionDetailContract.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CorrectionDetailPresenter(
    uiScope: CoroutineScope,
    private val view: View,
    private val uiModelMapper: CorrectionDetailUiModelMapper,
    private val interactor: GetCorrectionInteractor,
    private val sendInteractor: SendValidationResultInteractor,
    private val analytics: ValidationAnalytics,
) : CorrectionDetailContractPresenter,
    CoroutineScope by uiScope {
    /**
     * Set by start and reused by onResult to address the result request.
     */
    private lateinit var correctionId: String
    /**
     * Only assigned when loading succeeds; reading it in onResult before that throws, since the
     * lateinit is still unset.
     */
    private lateinit var submissionId: String
    private var questionType: String? = null
    /**
     * Last rendered content, kept so a failed send can restore the screen instead of leaving it on
     * Loading.
     */
    private var content: UiModel.Content? = null

    override fun start(correctionId: String) {
        this.correctionId = correctionId
        view.setUiModel(UiModel.Loading)

        launch {
            val response = interactor.execute(
                GetCorrectionInteractor.Request(correctionId),
            )
            when (response) {
                is GetCorrectionInteractor.Response.Failure -> view.setUiModel(UiModel.Error)
                is GetCorrectionInteractor.Response.Success -> {
                    submissionId = response.submission.id
                    questionType = response.correction.questionType
                    uiModelMapper.map(response).also {
                        view.setUiModel(it)
                        this@CorrectionDetailPresenter.content = it
                    }
                }
            }
        }
    }

    override fun onResult(result: Boolean) {
        view.setUiModel(UiModel.Loading)
        launch {
            val response = sendInteractor.execute(
                SendValidationResultInteractor.Request.CorrectionResult(
                    correctionId,
                    submissionId,
                    result,
                ),
            )
            // On success the screen is dismissed and the analytics event receives the question
            // type, or an empty string when it was null.
            when (response) {
                SendValidationResultInteractor.Response.Success -> {
                    view.dismiss()
                    analytics.onValidated(correctionId, questionType.orEmpty(), result)
                }

                // On failure the previously mapped content is shown again and the send error is
                // signalled; content is non-null only if start's load succeeded.
                SendValidationResultInteractor.Response.Failure -> {
                    view.setUiModel(content!!)
                    view.showSendError()
                }
            }
        }
    }
}
