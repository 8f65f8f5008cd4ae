/*
 * Presents a fill-the-gaps question by feeding two upstream sources into one UI state: the
 * question model from Old_FillTheGapsQuestionPresenter and the correction model from
 * CorrectionPresenter. Each upstream model is mapped and replaces the whole state, so whichever
 * emits last decides what is shown. Call start before anything else, because it subscribes to
 * those sources and starts loading. Answer edits and submission work only while the state is
 * Content.
 */
package com.m360.mobile.player.page.questions.fillthegaps

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.Old_FillTheGapsQuestionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter.Old_FillTheGapsQuestionPresenter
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

class FillTheGapsQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_FillTheGapsQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : CoroutineScope by uiScope,
    QuestionPresenter {

    override var courseElementId: Id<ICourseElement>? = null
    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    /**
     * Stays Loading until one of the collectors started in start writes a mapped model.
     */
    private val _uiModel: MutableStateFlow<FillTheGapsQuestionUiModel> =
        MutableStateFlow(FillTheGapsQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<FillTheGapsQuestionUiModel> = KmpStateFlow(_uiModel)
    /**
     * Built with no replay, so events emitted while nobody collects navigation are dropped.
     */
    override val _navigation: MutableSharedFlow<InCourseElementNavigation> = MutableSharedFlow()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    fun start(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {
        // The three collectors are launched before the load, and each one keeps running for the
        // life of uiScope.
        launch { questionPresenter.uiModel.collect(::setQuestionUiModel) }
        launch { questionPresenter.navigation.collect { navigate(it) } }
        launch { correctionPresenter.uiModel.collect(::setCorrectionUiModel) }

        // The loadQuestionOrCorrection extension receives all four arguments, and the question
        // path goes through loadQuestion below.
        launch {
            loadQuestionOrCorrection(
                courseElementId = courseElementId,
                courseElementType = courseElementType,
                courseElementMode = courseElementMode,
                presentationType = presentationType,
            )
        }
    }

    /**
     * Forwards to the old presenter, whose uiModel flow then reaches setQuestionUiModel through
     * the collector in start.
     */
    override fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
    ) = questionPresenter.start(courseElementId, courseElementType, courseElementMode)

    private fun setQuestionUiModel(uiModel: Old_FillTheGapsQuestionUiModel) {
        val newUiModel = uiModel.mapToFillTheGapQuestionUiModel()
        _uiModel.value = newUiModel
    }

    /**
     * Null while the state is Loading or any other non-Content model, which makes the handlers
     * below no-ops.
     */
    private val content: FillTheGapsQuestionUiModel.Content?
        get() = _uiModel.value as? FillTheGapsQuestionUiModel.Content

    fun onAnswerChanged(index: Int, answer: String) {
        val content = this.content ?: return
        // Builds the new state from the content snapshot taken above, not from the lambda's
        // argument.
        _uiModel.update { uiModel ->
            val answers = content.fillTheGaps.answers.toMutableMap()
                .also { it[index] = answer }
            val newFillTheGaps = content.fillTheGaps.copy(
                answers = answers,
            )

            // The button is enabled when at least one answer is non-empty; for example, {0:"",
            // 1:null} disables it and {0:"a", 1:null} enables it.
            val newUiModel = content.copy(
                fillTheGaps = newFillTheGaps,
                isSubmitButtonEnabled = answers.any { it.value.isNullOrEmpty().not() },
            )

            newUiModel
        }
    }

    fun onSubmit() {
        val content = this.content ?: return

        // Passes only the answer values, in the map's iteration order, without their gap indexes.
        questionPresenter.onSendAnswer(
            answers = content.fillTheGaps.answers.values.toList(),
        )
    }

    /**
     * Replaces the state outright, so any answers held in the previous Content are not carried
     * over.
     */
    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        val newUiModel = uiModel.mapToFillTheGapQuestionUiModel()

        _uiModel.value = newUiModel
    }

}
