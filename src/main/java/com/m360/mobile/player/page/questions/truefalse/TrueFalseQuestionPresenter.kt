/*
 * Adapts an older true/false question presenter to a newer screen model for a course player page.
 * The start method launches four coroutines in the UI scope. One mirrors the old presenter's
 * question models into one state flow, one forwards its navigation events, one mirrors correction
 * models into that same flow, and one begins loading through the shared loadQuestionOrCorrection
 * helper. Since question and correction models write the same flow, the screen shows whichever
 * arrived last. The user's choice stays local through updateAnswerState and reaches the old
 * presenter only on onSubmit.
 */
package com.m360.mobile.player.page.questions.truefalse

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.truefalse.question.Old_TrueFalseQuestionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.question.presenter.Old_TrueFalseQuestionPresenter
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModelMapper
import com.m360.mobile.player.page.questions.QuestionPresenter
import com.m360.mobile.player.page.questions.loadQuestionOrCorrection
import com.m360.mobile.player.page.questions.navigate
import com.m360.mobile.util.coroutines.KmpFlow
import com.m360.mobile.util.coroutines.KmpStateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class TrueFalseQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_TrueFalseQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : CoroutineScope by uiScope,
    QuestionPresenter {

    /**
     * Holds Loading until the first mapped question or correction model replaces it.
     */
    private val _uiModel = MutableStateFlow<TrueFalseQuestionUiModel>(TrueFalseQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<TrueFalseQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * Built with default settings, so it has no replay and keeps nothing for collectors that
     * subscribe later.
     */
    override val _navigation: MutableSharedFlow<InCourseElementNavigation> = MutableSharedFlow()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    override var courseElementId: Id<ICourseElement>? = null

    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    fun start(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {
        // Each collector runs until the scope is cancelled, so every call to start adds another
        // full set of collectors.
        launch { questionPresenter.uiModel.collect { setQuestionUiModel(uiModel = it) } }
        launch {
            questionPresenter.navigation.collect {
                navigate(it)
            }
        }
        launch { correctionPresenter.uiModel.collect { setCorrectionUiModel(uiModel = it) } }
        launch {
            loadQuestionOrCorrection(
                courseElementId,
                courseElementType,
                courseElementMode,
                presentationType,
            )
        }
    }

    override fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
    ) {
        // Hands loading to the old presenter, whose models come back through the collector
        // launched in start.
        questionPresenter.start(courseElementId, courseElementType, courseElementMode)
    }

    fun onSubmit() {
        (_uiModel.value as? TrueFalseQuestionUiModel.Content)?.let {
            // A Content model with answerState True calls onTrueSelected. With False it calls
            // onFalseSelected. Any other answer state forwards nothing.
            when {
                it.answerState == TrueFalseQuestionUiModel.Content.State.True ->
                    questionPresenter.onTrueSelected()

                it.answerState == TrueFalseQuestionUiModel.Content.State.False ->
                    questionPresenter.onFalseSelected()
            }
        }
    }

    private fun setQuestionUiModel(uiModel: Old_TrueFalseQuestionUiModel) {
        _uiModel.value = uiModel.mapToTrueFalseQuestionUiModel()
    }

    fun updateAnswerState(answerState: TrueFalseQuestionUiModel.Content.State) {
        // The update is applied atomically. A model that is not Content is returned unchanged, so
        // a selection made before content loads is dropped.
        _uiModel.update { uiModel ->
            (uiModel as? TrueFalseQuestionUiModel.Content)?.copy(answerState = answerState) ?: uiModel
        }
    }

    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        // Replaces the whole model, so question content and any pending answer state are gone once
        // a correction arrives.
        _uiModel.value = uiModel.mapToTrueFalseUiModel()
    }
}
