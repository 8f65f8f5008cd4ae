/*
 * Drives a choice-question screen by merging two child presenters, one for the question and one
 * for its correction, into a single ChoiceQuestionUiModel state. start subscribes to both
 * children's UI models and to the question presenter's navigation events, then hands the element
 * details to loadQuestionOrCorrection. User actions are forwarded to the question presenter, and
 * whichever child emits last decides what is displayed.
 */
package com.m360.mobile.player.page.questions.choice

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter.MultipleChoicesQuestionPresenter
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
import kotlinx.coroutines.launch

/**
 * Coroutines launched here run in uiScope through delegation, so the collectors stay active until
 * that scope is cancelled.
 */
class ChoiceQuestionPresenter(
    val uiScope: CoroutineScope,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    private val questionPresenter: MultipleChoicesQuestionPresenter,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : QuestionPresenter,
    CoroutineScope by uiScope {
    /**
     * Shows Loading until either child presenter emits its first UI model.
     */
    private val _uiModel = MutableStateFlow<ChoiceQuestionUiModel>(ChoiceQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<ChoiceQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * A MutableSharedFlow created with no replay drops events emitted while nothing is collecting
     * navigation.
     */
    override val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    override var courseElementId: Id<ICourseElement>? = null
    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    fun start(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {
        // The collectors are launched before the load step so the first models the children emit
        // are observed; each call to start adds another set of collectors.
        launch { questionPresenter.uiModel.collect { uiModel -> setQuestionUiModel(uiModel) } }
        launch { questionPresenter.navigation.collect { navigation -> navigate(navigation = navigation) } }
        // Question and correction models both write to the same _uiModel, so the most recent
        // emission from either child replaces what is shown.
        launch { correctionPresenter.uiModel.collect { uiModel -> setCorrectionUiModel(uiModel) } }

        launch {
            loadQuestionOrCorrection(
                courseElementId = courseElementId,
                courseElementType = courseElementType,
                courseElementMode = courseElementMode,
                presentationType = presentationType,
            )
        }
    }

    override fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
    ) {
        questionPresenter.start(
            elementId = courseElementId,
            elementType = courseElementType,
            mode = courseElementMode,
        )
    }

    /**
     * Converts the UI choice back into the question presenter's own choice type before passing the
     * selection change on.
     */
    fun onChoiceClick(choice: ChoiceQuestionUiModel.Content.Choice) = questionPresenter.onChoiceSelectionChanged(choice.mapToChoice())

    fun onSubmitAnswer() = questionPresenter.onSendAnswer()

    private fun setQuestionUiModel(uiModel: MultipleChoicesQuestionUiModel) {
        _uiModel.value = uiModel.mapToChoiceQuestionUiModel()
    }

    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        _uiModel.value = uiModel.mapToChoiceQuestionUiModel()
    }
}
