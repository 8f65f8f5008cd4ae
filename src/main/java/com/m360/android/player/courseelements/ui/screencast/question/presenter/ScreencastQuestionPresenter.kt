/*
 * Loads a screencast question course element and moves the view through the Loading, Content and
 * Error states. Each start function stores its request and then calls start. start sets Loading
 * and launches the interactor call in the injected scope. On success it records play analytics
 * when an attempt exists and maps the response to Content. On failure it builds an Error
 * placeholder whose retry action reruns the stored request.
 */
package com.m360.android.player.courseelements.ui.screencast.question.presenter

import androidx.annotation.StringRes
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.mobile.player.courseplayer.core.entity.ErrorLevel
import com.m360.android.player.courseelements.core.interactor.GetCourseElementInteractor
import com.m360.android.player.courseelements.ui.CourseElementContract
import com.m360.android.player.courseelements.ui.toStringRes
import com.m360.android.player.courseelements.ui.CourseElementErrorViewMapper
import com.m360.android.player.courseelements.ui.screencast.question.ScreencastQuestionContract
import com.m360.android.player.courseplayer.core.boundary.PlayerAnalytics

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScreencastQuestionPresenter @Inject constructor(
    private val view: ScreencastQuestionContract.View,
    uiScope: CoroutineScope,
    private val navigator: CourseElementContract.Navigator,
    private val getCourseElement: GetCourseElementInteractor,
    private val uiModelMapper: ScreencastQuestionUiModelMapper,
    private val errorMapper: CourseElementErrorViewMapper,
    private val analytics: PlayerAnalytics,
) : CoroutineScope by uiScope, ScreencastQuestionContract.Presenter {
    /**
     * The setter pushes every assignment to the view. The initializer does not run the setter, so
     * the view receives nothing until a start function runs.
     */
    private var uiModel: ScreencastQuestionContract.UiModel = ScreencastQuestionContract.UiModel.Loading
        set(value) {
            field = value
            view.setUiModel(value)
        }

    /**
     * Set by both start functions, so a retry from the error placeholder reruns the same load.
     */
    private lateinit var startRequest: GetCourseElementInteractor.Request

    override fun startWithAttempt(courseElementId: String) {
        startRequest = GetCourseElementInteractor.Request.FromCurrentAttempt(courseElementId = courseElementId)
        start(startRequest)
    }

    override fun startWithoutAttempt(
        courseId: String,
        elementId: String,
        elementType: CourseElementEntity.Type,
    ) {
        startRequest = GetCourseElementInteractor.Request.WithoutAttempt(
            courseId = courseId,
            elementId = elementId,
            elementType = elementType,
        )
        start(startRequest)
    }

    /**
     * Both start functions and the error retry call this. Each call launches a new coroutine, and
     * nothing here cancels one launched earlier.
     */
    private fun start(request: GetCourseElementInteractor.Request) {
        uiModel = ScreencastQuestionContract.UiModel.Loading

        launch {
            // The when is exhaustive over Success and Failure, so every finished request replaces
            // Loading with either Content or Error.
            uiModel = when (val response = getCourseElement.execute(request)) {
                is GetCourseElementInteractor.Response.Success -> {
                    // Analytics runs only when the response carries an attempt. A null attempt
                    // skips it, but the response is still mapped.
                    response.attempt?.let { attempt -> analytics.onPlayActivity(attempt, response.courseElement) }
                    uiModelMapper.map(response)
                }

                is GetCourseElementInteractor.Response.Failure -> {
                    // The failure's message resource and ErrorLevel are handed to errorMapper,
                    // which builds the placeholder together with the navigator.
                    mapError(response.error.toStringRes(), response.error.errorLevel)
                }
            }
        }
    }

    private fun mapError(
        @StringRes stringRes: Int,
        errorLevel: ErrorLevel,
    ): ScreencastQuestionContract.UiModel.Error {
        // The retry lambda reads startRequest when it is invoked, not when it is built, so it
        // reruns the request stored by the most recent start function.
        val placeholder = errorMapper.mapPlaceholder(stringRes, errorLevel, navigator) {
            start(startRequest)
        }
        return ScreencastQuestionContract.UiModel.Error(placeholderContent = placeholder)
    }
}
