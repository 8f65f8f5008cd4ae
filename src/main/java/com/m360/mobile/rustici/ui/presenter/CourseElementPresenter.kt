package com.m360.mobile.rustici.ui.presenter

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.core.interactor.CloseCourseInteractor
import com.m360.mobile.rustici.core.interactor.GetLaunchLinkInteractor
import com.m360.mobile.rustici.core.interactor.PrepareCourseInteractor
import com.m360.mobile.rustici.ui.model.RusticiCourseElementUiModel
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.coroutines.KmpStateFlow
import com.m360.mobile.util.ui.Strings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Coroutines launched by start run in the injected uiScope through delegation, so they are
 * cancelled along with that scope.
 */
internal class CourseElementPresenter(
    uiScope: CoroutineScope,
    private val closeCourseInteractor: CloseCourseInteractor,
    private val getLaunchLinkInteractor: GetLaunchLinkInteractor,
    private val prepareCourseInteractor: PrepareCourseInteractor,
): CoroutineScope by uiScope {

    /**
     * Stays null until start runs, and update returns early while it is null.
     */
    private var courseId: Id<RusticiCourse>? = null

    private val _uiModel = MutableStateFlow<RusticiCourseElementUiModel>(RusticiCourseElementUiModel.Content(""))
    val uiModel = KmpStateFlow<RusticiCourseElementUiModel>(_uiModel)
    fun start(attemptId: Id<IAttempt>, courseId: Id<RusticiCourse>) {
        this.courseId = courseId
        launch {
            // Emitted before preparation begins, so the model moves off the empty initial URL at
            // once.
            _uiModel.emit(RusticiCourseElementUiModel.Content("about:blank"))

            val prepareResponse = prepareCourse(courseId)
            // Any response other than Success stops the flow here, so no launch link is requested
            // for a course that was not prepared.
            if(prepareResponse !is PrepareCourseInteractor.Response.Success) {
                getErrror(prepareResponse)?.let { _uiModel.emit(RusticiCourseElementUiModel.Error(it)) }
                return@launch
            }

            val url = getRusticiLaunchLink(attemptId, courseId)
            // A failed link lookup emits nothing, so the about:blank content stays and no error is
            // shown.
            url?.let { _uiModel.emit(RusticiCourseElementUiModel.Content(it)) }
        }
    }

    private suspend fun prepareCourse(courseId: Id<RusticiCourse>): PrepareCourseInteractor.Response {
        val request = PrepareCourseInteractor.Request(courseId)
        return prepareCourseInteractor.execute(request)
    }

    private suspend fun getRusticiLaunchLink(attemptId: Id<IAttempt>, courseId: Id<RusticiCourse>): String? {
        val request = GetLaunchLinkInteractor.Request(attemptId, courseId)
        return when (val response = getLaunchLinkInteractor.execute(request)) {
            is GetLaunchLinkInteractor.Response.Success -> response.url
            is GetLaunchLinkInteractor.Response.Failure -> null
        }
    }

    /**
     * Success maps to null, though start only calls this with failure responses.
     */
    private fun getErrror(response: PrepareCourseInteractor.Response): String? = when (response) {
        is PrepareCourseInteractor.Response.Success -> null
        is PrepareCourseInteractor.Response.UnzipPlayerFailed -> Strings["error_unzip_player"]
        is PrepareCourseInteractor.Response.UnzipCourseFailed -> Strings["error_unzip_course"]
        is PrepareCourseInteractor.Response.CreatingConfigurationFileFailed -> Strings["error_creating_configuration"]
        is PrepareCourseInteractor.Response.Failure -> Strings["error_prepare_offline_course"]
    }


    fun update(configuration: String, runtimeXml: String) {
        val courseId = courseId ?: return
        val runtimeXml = unescaped(runtimeXml)
        val request = CloseCourseInteractor.Request(courseId, configuration, runtimeXml)

        // This runs in GlobalScope on IO rather than in uiScope, so cancelling uiScope does not
        // cancel the close request.
        GlobalScope.launch(Dispatchers.IO) {
            closeCourseInteractor.execute(request)
        }
    }

    /**
     * Replaces \uxxxx escape sequences with the characters they encode.
     */
    private fun unescaped(input: String): String {

        // Matches a backslash, a u and exactly four hex digits; shorter sequences are left as they
        // are.
        val pattern = Regex("\\\\u([0-9a-fA-F]{4})")

        return pattern.replace(input) { match ->
            val hex = match.groups[1]?.value ?: return@replace match.value

            hex.toInt(16).toChar().toString()
        }
    }
}
