/*
 * Loads a free course by id on the injected UI scope and pushes each resulting screen state to the
 * view. Every assignment to the observed uiModel property calls view.setUiModel, so start first
 * shows Loading, then either the mapped content or Error. A play-training analytics event is
 * logged only for successful loads whose course has no program to redirect to.
 */
package com.m360.android.navigation.course.presenter

import com.m360.android.core.course.core.entity.CourseToPlay
import com.m360.android.core.course.core.interactor.LoadFreeCourseToPlayInteractor
import com.m360.android.navigation.course.CourseContract
import com.m360.android.navigation.course.model.CourseUiModel
import com.m360.android.player.analytics.AmplitudePlayerAnalytics

import javax.inject.Inject

import kotlin.properties.Delegates

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CoursePresenter @Inject constructor(
    private val view: CourseContract.View,
    uiScope: CoroutineScope,
    private val uiModelMapper: CourseUiModelMapper,
    private val courseToPlayLoader: LoadFreeCourseToPlayInteractor,
    private val playerAnalytics: AmplitudePlayerAnalytics
) : CourseContract.Presenter, CoroutineScope by uiScope {

    /**
     * The initial Loading value is not sent to the view at construction, because the observer
     * fires only on assignment.
     */
    private var uiModel: CourseUiModel by Delegates.observable<CourseUiModel>(CourseUiModel.Loading) { _, _, newValue ->
        view.setUiModel(newValue)
    }

    override fun start(courseId: String) {
        uiModel = CourseUiModel.Loading
        launch {
            uiModel = when (val response = courseToPlayLoader.load(LoadFreeCourseToPlayInteractor.Request(courseId))) {
                is LoadFreeCourseToPlayInteractor.Response.Success -> {
                    logAmplitudeEvent(response.courseToPlay)
                    uiModelMapper.getContentUiModel(response.courseToPlay)
                }
                LoadFreeCourseToPlayInteractor.Response.Failure -> CourseUiModel.Error
            }
        }
    }

    private fun logAmplitudeEvent(courseToPlay: CourseToPlay) {
        // Courses carrying a program id to redirect to log nothing here, and the others log with a
        // null second argument.
        if (courseToPlay.programIdToRedirectTo == null) {
            playerAnalytics.onPlayTraining(courseToPlay.course.id, null)
        }
    }
}
