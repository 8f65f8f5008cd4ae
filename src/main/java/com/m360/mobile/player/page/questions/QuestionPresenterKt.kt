/*
 * Sends a question element either to its correction or to a fresh question load, and forwards
 * in-element navigation according to the presentation type. loadQuestionOrCorrection first stores
 * the element id and presentation type on the presenter, which navigate later reads. It then asks
 * the interactor whether the question is already answered.
 */
@file:JvmName("QuestionPresenterKt")

package com.m360.mobile.player.page.questions

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModel

suspend fun QuestionPresenter.loadQuestionOrCorrection(
    courseElementId: Id<ICourseElement>,
    courseElementType: CourseElementType,
    courseElementMode: CourseElementContract.Mode,
    presentationType: Course.PresentationType
) {
    // Stored before the check, so navigate sees them even when the correction path is taken.
    this.courseElementId = courseElementId
    this.presentationType = presentationType

    if (this.isQuestionAnswered(courseElementId)) {
        loadCorrection(courseElementId)
    } else {
        loadQuestion(courseElementId, courseElementType, courseElementMode)
    }
}

// A question counts as answered when the player already holds a correction page for it.
private suspend fun QuestionPresenter.isQuestionAnswered(courseElementId: Id<ICourseElement>): Boolean =
    loadCoursePlayerInteractor.execute(LoadCoursePlayerInteractor.Request.QuestionAnswered(courseElementId.raw))
        .let {
            // Any non-success response, such as a failed load, counts as unanswered, so the
            // question is shown.
            if (it !is LoadCoursePlayerInteractor.Response.Success) return false
            uiModelMapper.map(it).pages.find { page ->
                page is CoursePlayerUiModel.Content.Page.Correction &&
                        page.courseElement?.id == courseElementId
            }?.let {
                true
            } ?: false
        }

private fun QuestionPresenter.loadCorrection(courseElementId: Id<ICourseElement>) {
    correctionPresenter.start(courseElementId.raw)
}


/**
 * MultiPage and SinglePage open the correction for the stored element in place. Slideshow emits
 * the navigation on the shared flow for its collector to handle. Unknown does nothing.
 */
suspend fun QuestionPresenter.navigate(navigation: InCourseElementNavigation) = when (presentationType) {
    Course.PresentationType.MultiPage, Course.PresentationType.SinglePage -> {
        courseElementId?.let { loadCorrection(it) }
    }

    Course.PresentationType.Slideshow -> {
        _navigation.emit(navigation)
    }

    Course.PresentationType.Unknown -> {}
}
