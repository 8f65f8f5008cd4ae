/*
 * Runs the course player screen: it starts a session, loads content for each navigation action and
 * pushes the result to the view. Every action launches a coroutine in the injected activity scope
 * and calls the start, load or stop interactor. Load results go through one shared path that turns
 * success into a new UI model and failure into an error display. The heartbeater starts only after
 * a successful start. It stops on close, on a critical load error, or when the heartbeat reports
 * that the maximum duration was reached. Errors are routed by level: critical and major ones
 * replace the screen, informative ones open a popup.
 */
package com.m360.android.player.courseplayer.ui.presenter

import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.ui.ErrorViewMapper
import com.m360.android.player.courseelements.ui.linker.question.LinkerAbTestLogger
import com.m360.android.player.courseplayer.core.interactor.HeartbeatInteractor
import com.m360.android.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.android.player.courseplayer.core.interactor.StartCoursePlayerInteractor
import com.m360.android.player.courseplayer.core.interactor.StopCoursePlayerInteractor
import com.m360.android.player.courseplayer.ui.CoursePlayerContract
import com.m360.android.player.courseplayer.ui.model.CoursePlayerUiModel
import kotlin.properties.Delegates
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CoursePlayerPresenter @Inject constructor(
    private val view: CoursePlayerContract.View,
    @Named("activityScope") uiScope: CoroutineScope,
    private val startCoursePlayer: StartCoursePlayerInteractor,
    private val stopCoursePlayer: StopCoursePlayerInteractor,
    private val loadCoursePlayer: LoadCoursePlayerInteractor,
    private val heartbeater: Heartbeater,
    private val uiMapper: CoursePlayerUiModelMapper,
    private val errorMapper: ErrorViewMapper,
    private val params: CoursePlayerContract.StartParams,
    private val linkerAbTestLogger: LinkerAbTestLogger,
) : CoursePlayerContract.Presenter, CoroutineScope by uiScope, Heartbeater.Listener {

    /**
     * Each assignment forwards the new model to the view. The initial Loading value is not sent by
     * the delegate, because observable only fires on a set.
     */
    private var uiModel by Delegates.observable<CoursePlayerUiModel>(CoursePlayerUiModel.Loading) { _, _, model ->
        view.setUiModel(model)
    }

    override fun start(startElementId: String?) {
        // This explicit set is what actually shows Loading before the start request runs.
        uiModel = CoursePlayerUiModel.Loading
        launch {
            // A redirect is shown as a critical error with a fixed message. A failure uses the
            // level and message carried by its own error.
            when (val startResponse = startCoursePlayer.execute(StartCoursePlayerInteractor.Request(params.programId, params.courseId))) {
                is StartCoursePlayerInteractor.Response.Success -> handleSucess(startElementId)
                is StartCoursePlayerInteractor.Response.RedirectToProgram -> showError(R.string.error_redirect_to_program, ErrorLevel.CRITICAL)
                is StartCoursePlayerInteractor.Response.Failure -> showError(startResponse.error.toStringRes(), startResponse.error.errorLevel)
            }
        }
    }

    /**
     * The heartbeat starts before the first content load, with this presenter as its listener.
     */
    private suspend fun handleSucess(startElementId: String?) {
        heartbeater.start(this)
        updateContent(
            when (startElementId) {
                // With no requested element, loading begins from the course start. Otherwise the
                // given element is opened directly.
                null -> LoadCoursePlayerInteractor.Request.Start
                else -> LoadCoursePlayerInteractor.Request.Chosen(startElementId)
            }
        )
    }

    /**
     * Critical and major errors replace the whole UI model. Informative errors leave the current
     * content visible and only open a popup. Any other level is ignored.
     */
    private fun showError(errorStringRes: Int, errorLevel: ErrorLevel, formatArgs: List<Any> = emptyList()) {
        when (errorLevel) {
            ErrorLevel.CRITICAL, ErrorLevel.MAJOR -> uiModel = uiMapper.mapFailed(errorStringRes, errorLevel, this, formatArgs)
            ErrorLevel.INFORMATIVE -> {
                val model = errorMapper.mapPopup(errorStringRes, formatArgs)
                view.showErrorPopup(model)
            }
            else -> { /* no-op */ }
        }
    }

    override fun onQuestionAnswered(courseElementId: String?) {
        launch {
            // A null id ends the coroutine without sending a load request. onNext behaves the same
            // way.
            updateContent(LoadCoursePlayerInteractor.Request.QuestionAnswered(courseElementId ?: return@launch))
        }
    }

    override fun onNext(courseElementId: String?) {
        launch {
            updateContent(LoadCoursePlayerInteractor.Request.Next(courseElementId ?: return@launch))
        }
    }

    override fun onCourseElementSelected(courseElementId: String) {
        launch {
            updateContent(LoadCoursePlayerInteractor.Request.Chosen(courseElementId))
        }
    }

    override fun onEndSelected() {
        launch {
            updateContent(LoadCoursePlayerInteractor.Request.End)
        }
    }

    /**
     * All navigation requests share this path. The linker event is logged before the new model is
     * published.
     */
    private suspend fun updateContent(request: LoadCoursePlayerInteractor.Request) {
        when (val response = loadCoursePlayer.execute(request)) {
            is LoadCoursePlayerInteractor.Response.Success -> {
                if (hasLinkerQuestion(response)) {
                    linkerAbTestLogger.notifyDidStartModuleWithLinkerQuestion()
                }
                uiModel = uiMapper.map(response)
            }
            is LoadCoursePlayerInteractor.Response.Failure -> handleError(response)
        }
    }

    private fun getFormatArg(minDuration: Long?): List<String> {
        // If the time string maps to null, listOfNotNull drops it, so the message gets no format
        // arguments.
        return listOfNotNull(uiMapper.mapTimeString(minDuration))
    }

    private fun hasLinkerQuestion(success: LoadCoursePlayerInteractor.Response.Success): Boolean {
        return success.steps.any { it.courseElement is CourseElementEntity.Question.Linker }
    }

    private fun handleError(response: LoadCoursePlayerInteractor.Response.Failure) {
        // Only critical load errors stop the heartbeat. Major and informative ones keep it
        // running.
        if (response.error.errorLevel == ErrorLevel.CRITICAL) {
            heartbeater.stop(this)
        }
        showError(response.error.toStringRes(), response.error.errorLevel, getFormatArg(response.minDuration))
    }

    override fun onClose() {
        launch {
            // The heartbeat is stopped before the session is closed. The view then closes using
            // the flag returned by the stop interactor.
            heartbeater.stop(this@CoursePlayerPresenter)
            val response = stopCoursePlayer.execute()
            view.close(response.isAttemptClosedInPlayer)
        }
    }

    override fun onSpentTime(spentTime: Long) {
        // Do nothing.
    }

    override fun onError(error: HeartbeatInteractor.Error) {
        // Only MAX_DURATION_REACHED stops the heartbeat. Every heartbeat error is still shown
        // according to its level.
        if (error == HeartbeatInteractor.Error.MAX_DURATION_REACHED) {
            heartbeater.stop(this)
        }
        showError(error.toStringRes(), error.errorLevel)
    }
}
