/*
 * Loads one course element as a question and publishes the load state to the UI through a
 * StateFlow. Calling start sets the state to Loading, then launches a coroutine in the given UI
 * scope. That coroutine calls the interactor and sets the state to Error or Content based on the
 * response.
 */
package com.m360.mobile.validations.ui.responseretry

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.core.interactor.GetCourseElementInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The CoroutineScope is delegated to uiScope, so each launch here runs in that scope and ends when
 * the scope is cancelled.
 */
class ResponseRetryPresenter(
    uiScope: CoroutineScope,
    private val getCourseElementInteractor: GetCourseElementInteractor,
) : CoroutineScope by uiScope {
    sealed class UiModel {
        object Loading : UiModel()
        object Error : UiModel()
        data class Content(val courseElement: CourseElement) : UiModel()
    }

    /**
     * Starts as Loading, so collectors see a loading state even before start is called.
     */
    private val _uiModel = MutableStateFlow<UiModel>(UiModel.Loading)
    /**
     * Callers get a read-only StateFlow type, while the presenter writes to the mutable flow.
     */
    val uiModel = _uiModel as StateFlow<UiModel>

    fun start(elementId: Id<ICourseElement>) {
        _uiModel.value = UiModel.Loading

        launch {
            // The element type is fixed to QUESTION, and the request otherwise carries only the
            // given id.
            val request = GetCourseElementInteractor.Request(
                elementId,
                CourseElementType.QUESTION,
                null,
                true,
                true
            )

            // A failure becomes Error and its details are dropped, while a success wraps the
            // returned element in Content.
            when (val response = getCourseElementInteractor.execute(request)) {
                is GetCourseElementInteractor.Response.Failure -> _uiModel.value = UiModel.Error
                is GetCourseElementInteractor.Response.Success -> _uiModel.value = UiModel.Content(response.courseElement)
            }
        }
    }
}
