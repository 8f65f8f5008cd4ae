/*
 * Presents a video pitch question by wrapping an older question presenter and a correction
 * presenter behind one state flow. `start` must be called first: it stores the course id, then
 * launches collectors that map each older question model and each correction model onto `uiModel`,
 * forwards the older presenter's navigation events through `navigate`, and lets
 * `loadQuestionOrCorrection` choose what to load. User actions are handed to the older presenter,
 * and their results come back through the first collector.
 */
package com.m360.mobile.player.page.questions.videopitch

import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.videopitch.question.Old_VideoPitchQuestionUiModel
import com.m360.mobile.player.courseelements.ui.videopitch.question.presenter.Old_VideoPitchQuestionPresenter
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

class VideoPitchQuestionPresenter(
    private val uiScope: CoroutineScope,
    private val questionPresenter: Old_VideoPitchQuestionPresenter,
    override val uiModelMapper: CoursePlayerUiModelMapper,
    override val correctionPresenter: CorrectionPresenter,
    override val loadCoursePlayerInteractor: LoadCoursePlayerInteractor,
) : QuestionPresenter, CoroutineScope by uiScope {

    override var courseElementId: Id<ICourseElement>? = null
    override var presentationType: Course.PresentationType = Course.PresentationType.Slideshow

    /**
     * Null until `start` sets it; while null, `loadQuestion` does nothing.
     */
    private var courseId: Id<ICourse>? = null

    /**
     * Begins as Loading. Both the question and correction collectors write here, so the screen
     * shows whichever model was emitted last.
     */
    private val _uiModel =
        MutableStateFlow<VideoPitchQuestionUiModel>(VideoPitchQuestionUiModel.Loading)
    val uiModel = KmpStateFlow(_uiModel)
    /**
     * Created with no replay, so navigation events emitted while nothing collects `navigation` are
     * not kept.
     */
    override val _navigation: MutableSharedFlow<InCourseElementNavigation> =
        MutableSharedFlow()
    val navigation = KmpFlow(_navigation)

    fun start(
        courseId: Id<ICourse>,
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode,
        presentationType: Course.PresentationType,
    ) {
        // Set before any launch so that a `loadQuestion` call reached through
        // `loadQuestionOrCorrection` already finds the course id.
        this.courseId = courseId
        // Each launch runs in `uiScope` through the delegated CoroutineScope, so these collectors
        // run until that scope is cancelled; calling `start` again adds another set alongside the
        // first.
        launch {
            questionPresenter.uiModel.collect {
                setQuestionUiModel(it)
            }
        }
        launch {
            questionPresenter.navigation.collect { navigation ->
                navigate(navigation)
            }
        }

        launch {
            correctionPresenter.uiModel.collect {
                setCorrectionUiModel(it)
            }
        }

        // Launched last, after the collectors above have been launched, so models produced by the
        // load have somewhere to go.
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
        // Starts the older presenter only when a course id is known; otherwise the call is
        // silently skipped.
        courseId?.let { courseId ->
            questionPresenter.start(
                elementId = courseElementId,
                elementType = courseElementType,
                courseId = courseId,
                mode = courseElementMode,
            )
        }
    }

    private fun setQuestionUiModel(uiModel: Old_VideoPitchQuestionUiModel) {
        _uiModel.value = uiModel.mapToVideoPitchQuestionUiModel()
    }

    fun onAttachVideo() {
        questionPresenter.onAttachVideo()
    }

    fun onRecordVideo() {
        questionPresenter.onRecordVideo()
    }

    /**
     * Only the file path of the picked attachment is passed on.
     */
    fun onAttachmentPicked(attachmentFile: AttachmentFile) {
        questionPresenter.onAttachmentPicked(attachmentFile.filePath)
    }

    fun onAttachmentRemove() {
        questionPresenter.onAttachmentRemoved()
    }

    fun onAttachmentUploadRetry() {
        questionPresenter.onAttachmentRetry()
    }

    fun onSendAnswer() {
        questionPresenter.onSendAnswer()
    }

    /**
     * Correction models replace the question model in the same flow rather than being kept
     * separately.
     */
    private fun setCorrectionUiModel(uiModel: CorrectionUiModel) {
        _uiModel.value = uiModel.mapToVideoPitchQuestionUiModel()
    }
}
