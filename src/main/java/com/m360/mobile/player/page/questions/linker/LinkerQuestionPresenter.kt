/*
 * Wraps an older linker question presenter behind a newer UI model. User actions are forwarded to
 * the wrapped presenter, and its question states and the correction presenter's states are each
 * mapped into a single LinkerQuestionUiModel stream. start launches coroutines in the UI scope to
 * collect question states, navigation events and correction states, then hands loading to
 * loadQuestionOrCorrection. Question and correction updates both write the same state flow, so the
 * view shows whichever was emitted last.
 */
package com.m360.mobile.player.page.questions.linker

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel
import com.m360.mobile.player.courseelements.ui.linker.question.presenter.Old_LinkerQuestionPresenter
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
import kotlin.coroutines.CoroutineContext

class LinkerQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_LinkerQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : CoroutineScope,
    QuestionPresenter {

    /**
     * Coroutines launched by this presenter run in uiScope's context, so cancelling uiScope also
     * cancels the collectors started in start.
     */
    override val coroutineContext: CoroutineContext
        get() = uiScope.coroutineContext

    /**
     * Holds Loading until the first question or correction model is mapped in.
     */
    private val _uiModel = MutableStateFlow<LinkerQuestionUiModel>(LinkerQuestionUiModel.Loading)
    val uiModel: KmpStateFlow<LinkerQuestionUiModel> = KmpStateFlow(_uiModel)

    /**
     * With no replay, a navigation event emitted while navigation has no collector is dropped.
     */
    override val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation: KmpFlow<InCourseElementNavigation> = KmpFlow(_navigation)

    override var courseElementId: Id<ICourseElement>? = null
    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    /**
     * Each call launches four new coroutines, and coroutines from earlier calls keep running.
     */
    fun start(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {
        launch {
            // Every state from the wrapped presenter is mapped before it reaches uiModel.
            questionPresenter.uiModel.collect { uiModel ->
                setQuestionUiModel(uiModel)
            }
        }

        launch {
            questionPresenter.navigation.collect { navigation ->
                navigate(navigation)
            }
        }

        launch {
            correctionPresenter.uiModel.collect { uiModel ->
                setCorrectionUiModel(uiModel)
            }
        }

        // The load runs in its own coroutine, so start returns without waiting for it.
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
        courseElementMode: CourseElementContract.Mode
    ) {
        // The states this produces reach _uiModel only through the collector launched in start.
        questionPresenter.start(courseElementId, courseElementType, courseElementMode)
    }

    private fun setQuestionUiModel(uiModel: Old_LinkerQuestionUiModel) {
        _uiModel.value = uiModel.mapToLinkerQuestionUiModel()
    }

    /**
     * toChoice converts the pair of UI items into the wrapped presenter's own choice type.
     */
    fun onChoiceMade(choice: Pair<LinkerQuestionUiModel.Content.Item, LinkerQuestionUiModel.Content.Item>) {
        questionPresenter.onChoiceMade(
            choice = choice.toChoice(),
        )
    }

    fun onSubmitAnswer() {
        questionPresenter.onSubmitAnswer()
    }

    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        // Replaces any question state, so the view switches to correction content.
        _uiModel.value = uiModel.mapToLinkerQuestionUiModel()
    }
}
