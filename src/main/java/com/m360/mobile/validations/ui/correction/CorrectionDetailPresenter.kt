/*
 * Drives a correction detail screen. It loads a correction, publishes its state as Loading, error
 * or Content models, and sends the corrector's edits back. start must come first: it sets the
 * correction id, starts the general feedback listener and calls reload. Each successful reload
 * records the last submission's id and question type and rebuilds one debounced flow per
 * criterion. Rating and feedback edits update the shown model at once and are then emitted into
 * those flows, so only the value left after a quiet second is submitted; onResult sends the final
 * status.
 */
package com.m360.mobile.validations.ui.correction

import com.m360.mobile.analytics.core.boundary.AnalyticsManager
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.forum.navigation.ForumNavigation
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.analytics.OnResponseCorrectedEvent
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.Submission
import com.m360.mobile.validations.core.interactor.GetCorrectionInteractor
import com.m360.mobile.validations.core.interactor.SendValidationResultInteractor
import com.m360.mobile.validations.core.interactor.SubmitCriterionInteractor
import com.m360.mobile.validations.core.interactor.SubmitGeneralFeedbackInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class CorrectionDetailPresenter(
    uiScope: CoroutineScope,
    private val uiModelMapper: CorrectionDetailUiModelMapper,
    private val interactor: GetCorrectionInteractor,
    private val sendInteractor: SendValidationResultInteractor,
    private val analytics: AnalyticsManager,
    private val submitCriterionInteractor: SubmitCriterionInteractor,
    private val submitGeneralFeedbackInteractor: SubmitGeneralFeedbackInteractor,
) : CoroutineScope by uiScope {

    /**
     * Starts as Loading; the edit handlers below act only while it holds Content.
     */
    private val _uiModel = MutableStateFlow<CorrectionDetailUiModel>(CorrectionDetailUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * No replay, so a navigation event emitted while nothing collects is dropped.
     */
    private val _navigation = MutableSharedFlow<ForumNavigation>()
    val navigation = KmpFlow(_navigation)

    private lateinit var correctionId: String
    /**
     * Set only by a successful load that has at least one submission; the result and general
     * feedback senders read it, so they need such a load first.
     */
    private lateinit var submissionId: String
    private var questionType: CourseElement.QuestionType? = null

    private val generalFeedbackUpdateFlow = MutableSharedFlow<String>()
    /**
     * Keyed by criterion id and rebuilt on every successful load.
     */
    private val criteriaUpdateFlows = mutableMapOf<String, MutableSharedFlow<StarRatingUiModel.CriterionUiModel>>()

    /**
     * Null while the model is Loading or an error.
     */
    private val content: CorrectionDetailUiModel.Content?
        get() = _uiModel.value as? CorrectionDetailUiModel.Content

    fun start(correctionId: String) {
        subscribeToGeneralFeedbackUpdates()
        this.correctionId = correctionId
        // Reset so a new id never shows the previous correction's content while fetching.
        _uiModel.value = CorrectionDetailUiModel.Loading
        reload()
    }

    fun reload() {
        // Makes reload before start a no-op instead of reading an uninitialized lateinit field.
        if (!::correctionId.isInitialized) return
        launch {
            val request = GetCorrectionInteractor.Request(correctionId)
            val new = when (val response = interactor.execute(request)) {
                is GetCorrectionInteractor.Response.Failure -> uiModelMapper.map(response.error)
                is GetCorrectionInteractor.Response.Success -> {
                    // With no submissions the coroutine ends here and the model keeps its current
                    // value, such as Loading.
                    val lastSubmission = response.detailedSubmissions.lastOrNull() ?: return@launch
                    this@CorrectionDetailPresenter.submissionId = lastSubmission.submission.id
                    questionType = response.correction.questionType
                    // The flows exist before the content is published, so edits made on it find a
                    // flow for their criterion.
                    subscribeToCriterionUpdates(lastSubmission.criteria)
                    uiModelMapper.map(response)
                }
            }
            _uiModel.value = new
        }
    }

    private fun subscribeToCriterionUpdates(criteria: List<Criterion>) {
        // Old flows leave the map, so later edits are emitted only into the new ones.
        criteriaUpdateFlows.clear()
        criteriaUpdateFlows.putAll(criteria.map { it.id to MutableSharedFlow() })
        criteriaUpdateFlows.values.forEach { flow ->
            launch {
                // debounce keeps a value only after 1000 ms with no newer one, so ratings 3 then 4
                // within half a second submit only 4; collectLatest also cancels a submit still
                // running when a newer value arrives.
                flow.debounce(DEBOUNCE_DELAY).collectLatest { criterion ->
                    submitCriterionInteractor.execute(criterion.criterionId, criterion.submissionId, criterion.feedback, criterion.grade)
                }
            }
        }
    }

    private fun subscribeToGeneralFeedbackUpdates() {
        launch {
            generalFeedbackUpdateFlow.debounce(DEBOUNCE_DELAY).collectLatest { feedback ->
                submitGeneralFeedbackInteractor.execute(submissionId, feedback)
            }
        }
    }

    fun onResult(status: Submission.Status) {
        // Kept so the error can be shown on it after the loading state replaced it
        val previousContent = content
        _uiModel.value = CorrectionDetailUiModel.Loading
        launch {
            val request = SendValidationResultInteractor.Request.CorrectionResult(
                id = correctionId,
                submissionId = submissionId,
                status = status,
            )
            when (sendInteractor.execute(request)) {
                SendValidationResultInteractor.Response.Success -> {
                    _uiModel.value = CorrectionDetailUiModel.Loading
                    // reload launches its own coroutine, so the event below is logged without
                    // waiting for it.
                    reload()
                    analytics.logEvent(
                        OnResponseCorrectedEvent(
                            questionId = correctionId,
                            questionType = questionType?.raw ?: "",
                            success = status == Submission.Status.Success
                        )
                    )
                }
                is SendValidationResultInteractor.Response.Failure -> previousContent?.let {
                    _uiModel.value = it.copy(errorMessage = Strings.get("corrections_send_result_error"))
                }
            }
        }
    }

    fun onErrorMessageShown() {
        // Clearing the message keeps the error from being shown again.
        content?.let { _uiModel.value = it.copy(errorMessage = null) }
    }

    fun onRatingChange(rating: Int, criterion: StarRatingUiModel.CriterionUiModel) {
        val lastSubmission = content ?: return
        // first throws if no criterion has this id; the result is null only when the last
        // submission has no star rating.
        val updatedCriterion = getCriterion(lastSubmission, criterion.id)?.copy(grade = rating) ?: return
        // Only a grade change affects the average, so the feedback handler skips updateAverage.
        content?.let { _uiModel.value = uiModelMapper.updateAverage(uiModelMapper.updateElement(it, updatedCriterion)) }
        // emit suspends until collectors take the value, hence the launch; a criterion with no
        // flow is changed only on screen.
        launch { criteriaUpdateFlows[criterion.id]?.emit(updatedCriterion) }
    }

    fun onFeedbackChange(newValue: String, criterion: StarRatingUiModel.CriterionUiModel) {
        val lastSubmission = content ?: return
        val updatedCriterion = getCriterion(lastSubmission, criterion.id)?.copy(feedback = newValue) ?: return
        content?.let { _uiModel.value = uiModelMapper.updateElement(it, updatedCriterion) }
        launch { criteriaUpdateFlows[criterion.id]?.emit(updatedCriterion) }
    }

    fun onGeneralFeedbackChange(newValue: String) {
        content?.let { content -> _uiModel.value = uiModelMapper.updateGeneralFeedback(content, newValue) }
        launch { generalFeedbackUpdateFlow.emit(newValue) }
    }

    fun onPageChange(page: Int) {
        content?.let { _uiModel.value = it.copy(currentPage = page) }
    }

    fun onForumClick() {
        val content = content ?: return
        val answerId = content.answerId ?: return
        launch { _navigation.emit(ForumNavigation.Collection("Responses", answerId.raw, content.courseElementId.raw)) }
    }

    private fun getCriterion(content: CorrectionDetailUiModel.Content, criterionId: String) =
        content.submissions.last().starRating?.criteria?.first { it.id == criterionId }

    companion object {
        /**
         * Milliseconds.
         */
        private const val DEBOUNCE_DELAY = 1000L
    }
}
