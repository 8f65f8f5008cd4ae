/*
 * Merges an older order-question presenter and the correction presenter into one state flow of
 * OrderQuestionUiModel, which starts as Loading. start must be called first. It launches
 * coroutines in the UI scope that map each upstream model into that shared state and pass
 * navigation events on. It then loads either the question or its correction. Reorders and
 * submissions from the view go back to the wrapped presenter, with items converted to its own
 * type.
 */
package com.m360.mobile.player.page.questions.order

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel
import com.m360.mobile.player.courseelements.ui.order.question.presenter.Old_OrderQuestionPresenter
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

class OrderQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_OrderQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : CoroutineScope, QuestionPresenter {

    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    override var courseElementId: Id<ICourseElement>? = null

    /**
     * Both the question collector and the correction collector write this value, so whichever
     * source emitted last decides what the view shows.
     */
    private val _uiModel = MutableStateFlow<OrderQuestionUiModel>(OrderQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * Navigation events from the legacy presenter are handed to navigate, and views observe them
     * through navigation. A shared flow with no replay keeps no event for a collector that
     * subscribes later.
     */
    override val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    /**
     * Using uiScope's context as this scope's context means every launch in start runs in uiScope
     * and is cancelled along with it.
     */
    override val coroutineContext: CoroutineContext
        get() = uiScope.coroutineContext

    fun start(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {
        // The three collectors and the load each run in their own coroutine, so a collect that
        // keeps suspending does not hold back the launches after it.
        launch {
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

        // loadQuestionOrCorrection runs on this presenter as its QuestionPresenter, so in
        // question mode it calls back into loadQuestion.
        launch {
            loadQuestionOrCorrection(
                courseElementId,
                courseElementType,
                courseElementMode,
                presentationType,
            )
        }
    }

    /**
     * Forwards only the element id, type and mode to the legacy presenter. The presentation type
     * is not passed on here.
     */
    override fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
    ) {
        questionPresenter.start(
            courseElementId,
            courseElementType,
            courseElementMode,
        )
    }

    private fun setQuestionUiModel(uiModel: Old_OrderQuestionUiModel) {
        _uiModel.value = uiModel.mapToOrderQuestionUiModel()
    }

    /**
     * Each item is converted back with toItem, so the legacy presenter gets the new order as a
     * list of its own item type.
     */
    fun onItemOrderChange(items: List<OrderQuestionUiModel.Content.Item>) {
        val legacyItems = items.map { item ->
            item.toItem()
        }
        questionPresenter.onItemOrderChange(legacyItems)
    }

    fun onSendAnswer() {
        questionPresenter.onSendAnswer()
    }

    /**
     * Maps into the same state type as setQuestionUiModel, so a correction model replaces the
     * question content in the single state.
     */
    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        _uiModel.value = uiModel.mapToOrderQuestionUiModel()
    }
}
