/*
 * Adapts the older screencast question presenter to the newer question page. start subscribes to
 * the wrapped presenter's UI model and navigation streams, then launches the shared
 * question-or-correction load. Mapped models are published through uiModel, and navigation events
 * are forwarded. The wrapped presenter is started only through loadQuestion, and every coroutine
 * runs in uiScope's context.
 */
package com.m360.mobile.player.page.questions.screencast

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.screencast.question.Old_ScreencastQuestionUiModel
import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionPresenter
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

class ScreenCastQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_ScreencastQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : CoroutineScope, QuestionPresenter {

    override var courseElementId: Id<ICourseElement>? = null

    /**
     * Holds Loading until the wrapped presenter emits its first model; as a StateFlow it skips a
     * mapped model equal to the current one.
     */
    private val _uiModel = MutableStateFlow<ScreenCastQuestionUiModel>(ScreenCastQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * With no replay or buffer, an event emitted while nothing collects navigation is dropped, and
     * emit suspends until current collectors take it.
     */
    override val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    fun start(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {

        // Both collectors are launched before the load, so with an in-order dispatcher they
        // subscribe before the wrapped presenter starts emitting.
        launch { questionPresenter.uiModel.collect { setQuestionUiModel(it) } }
        launch { questionPresenter.navigation.collect { navigate(it) } }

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
     * Starts the wrapped presenter for this element; its models and navigation reach this class
     * only through the collectors launched in start.
     */
    override fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
    ) {
        questionPresenter.start(courseElementId, courseElementType, courseElementMode)
    }

    private fun setQuestionUiModel(uiModel: Old_ScreencastQuestionUiModel) {
        _uiModel.value = uiModel.mapToScreenCastQuestionUiModel()
    }

    /**
     * Delegating to uiScope makes every launch here a child of that scope, so cancelling uiScope
     * stops the collectors and the load together.
     */
    override val coroutineContext: CoroutineContext
        get() = uiScope.coroutineContext
}
