/*
 * Wraps an older open-question presenter and a correction presenter behind one screen-facing
 * presenter. `start` records the course id, subscribes to both inner presenters, and then launches
 * the shared question-or-correction loading step. Question and correction models are both mapped
 * into the same `OpenQuestionUiModel` state, so whichever emits last is what the screen shows.
 * User actions are passed straight to the inner question presenter, and its navigation events are
 * re-emitted here.
 */
package com.m360.mobile.player.page.questions.open

import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.AttachmentUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.open.question.Old_OpenQuestionUiModel
import com.m360.mobile.player.courseelements.ui.open.question.presenter.Old_OpenQuestionPresenter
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
 * Delegating `CoroutineScope` to `uiScope` makes every `launch` below run in, and be cancelled
 * with, that scope.
 */
class OpenQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_OpenQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : CoroutineScope by uiScope, QuestionPresenter {

    override var courseElementId: Id<ICourseElement>? = null
    /**
     * Stays null until `start` runs, and `loadQuestion` does nothing while it is null.
     */
    private var courseId: Id<ICourse>? = null

    /**
     * Begins as `Loading` until either inner presenter emits a model.
     */
    private val _uiModel = MutableStateFlow<OpenQuestionUiModel>(OpenQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)

    /**
     * A `MutableSharedFlow` with no replay drops events emitted while nothing is collecting
     * `navigation`.
     */
    override val _navigation = MutableSharedFlow<InCourseElementNavigation>()
    val navigation = KmpFlow(_navigation)

    override var presentationType = Course.PresentationType.Slideshow

    fun start(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType
    ) {
        // Assigned before the load is launched so that `loadQuestion` finds a non-null course id.
        this.courseId = courseId

        // The collectors are launched ahead of the load step, so models and navigation it causes
        // are forwarded here.
        launch { questionPresenter.uiModel.collect { setQuestionUiModel(it) } }
        launch { questionPresenter.navigation.collect { navigate(it) } }

        launch { correctionPresenter.uiModel.collect { setCorrectionUiModel(it) } }

        launch {
            loadQuestionOrCorrection(
                courseElementId,
                courseElementType,
                courseElementMode,
                presentationType
            )
        }
    }

    override fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode
    ) {
        // If `start` has not set a course id, the question is silently not started.
        courseId?.let {
            questionPresenter.start(
                courseElementId,
                courseElementType,
                it,
                courseElementMode
            )
        }
    }

    private fun setQuestionUiModel(uiModel: Old_OpenQuestionUiModel) {
        _uiModel.value = uiModel.mapToOpenQuestionUiModel()
    }

    fun onAnswerTextChanged(text: String) {
        questionPresenter.onAnswerTextChanged(text)
    }

    fun onAttachmentPicked(attachmentFile: AttachmentFile) {
        // Runs in a coroutine because the inner call is made from a suspending context, and only
        // the file path is passed on.
        launch {
            questionPresenter.onAttachmentPicked(attachmentFile.filePath)
        }
    }

    fun onAttachmentRemove(uiModel: AttachmentUiModel) {
        // Attachments without an id are ignored, both here and on retry.
        uiModel.id?.let {
            questionPresenter.onAttachmentRemove(it)
        }
    }

    fun onAttachmentUploadRetry(uiModel: AttachmentUiModel) {
        uiModel.id?.let {
            questionPresenter.onAttachmentUploadRetry(it)
        }
    }

    fun onSendAnswer() {
        questionPresenter.onSendAnswer()
    }

    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        // Overwrites the question model in the same state flow, so a correction replaces whatever
        // question state was shown.
        _uiModel.value = uiModel.mapToOpenQuestionUiModel()
    }
}
