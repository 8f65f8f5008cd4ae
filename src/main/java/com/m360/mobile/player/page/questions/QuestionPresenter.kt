/*
 * Declares what a question presenter must expose as a CoroutineScope: the current element id and
 * presentation type, a mutable navigation flow, a UI model mapper, a correction presenter and a
 * course-player interactor. The shared extension functions read and write these to choose between
 * showing a question and showing its correction.
 */
package com.m360.mobile.player.page.questions

import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.courseelements.navigation.InCourseElementNavigation
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseplayer.core.interactor.LoadCoursePlayerInteractor
import com.m360.mobile.player.courseplayer.ui.CoursePlayerUiModelMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

interface QuestionPresenter : CoroutineScope {

    /**
     * Null until an element is loaded. While it is null, navigate opens no correction.
     */
    var courseElementId: Id<ICourseElement>?
    var presentationType: Course.PresentationType

    /**
     * Kept public and mutable so the extension functions can emit slideshow navigation on it.
     */
    val _navigation: MutableSharedFlow<InCourseElementNavigation>

    val uiModelMapper: CoursePlayerUiModelMapper
    val correctionPresenter: CorrectionPresenter

    val loadCoursePlayerInteractor: LoadCoursePlayerInteractor

    fun loadQuestion(
        courseElementId: Id<ICourseElement>,
        courseElementType: CourseElementType,
        courseElementMode: CourseElementContract.Mode
    )
}
