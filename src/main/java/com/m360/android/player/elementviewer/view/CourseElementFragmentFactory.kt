/*
 * Turns an older element entity into the screen that shows it. One shared argument set is built
 * from the element and course ids, then the element's subtype picks which fragment's newInstance
 * receives it. Every screen opens in viewer mode, online, with an unknown presentation type. The
 * Other question kind gets a placeholder fragment built from the id alone.
 */
package com.m360.android.player.elementviewer.view

import android.content.Context
import androidx.fragment.app.Fragment
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.courseelements.ui.MockCourseElementFragment
import com.m360.android.player.courseelements.ui.area.question.view.AreaQuestionFragment
import com.m360.android.player.courseelements.ui.fillthegaps.question.view.FillTheGapsQuestionFragment
import com.m360.android.player.courseelements.ui.linker.question.view.SelectLinkerQuestionFragment
import com.m360.android.player.courseelements.ui.media.view.MediaFragment
import com.m360.android.player.courseelements.ui.multiplechoices.question.view.MultipleChoicesQuestionFragment
import com.m360.android.player.courseelements.ui.open.question.view.OpenQuestionFragment
import com.m360.android.player.courseelements.ui.order.question.view.OrderQuestionFragment
import com.m360.android.player.courseelements.ui.screencast.question.view.ScreencastQuestionFragment
import com.m360.android.player.courseelements.ui.sheet.view.SheetFragment
import com.m360.android.player.courseelements.ui.truefalse.question.view.TrueFalseQuestionFragment
import com.m360.android.player.courseelements.ui.videopitch.question.view.VideoPitchQuestionFragment
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.CourseElementContract

/**
 * The older element fragment factory of the older element viewer (ElementViewerActivity and
 * QuestionViewerFragment of this package), built from a context: it opens an older
 * CourseElementEntity in viewer mode (no attempt) on the element screens of the build.
 */
class CourseElementFragmentFactory(context: Context) {

    /**
     * courseId is the only course data the screens receive; the element itself is passed by id and
     * type, not as an object.
     */
    fun newViewerInstance(courseElement: CourseElementEntity, courseId: String): Fragment {
        // Built before the subtype is checked, so the type conversion below runs even for elements
        // that end up on the placeholder.
        val args = CourseElementFragmentArgs(
            elementId = courseElement.id.toId(),
            elementType = CourseElementType.valueOf(courseElement.type.name),
            courseId = courseId.toId(),
            mode = CourseElementContract.Mode.Viewer,
            presentationType = Course.PresentationType.Unknown,
            isOffline = false,
        )
        // A when expression with no else branch, so each new element subtype needs its own branch
        // here to compile.
        return when (courseElement) {
            is CourseElementEntity.Sheet -> SheetFragment.newInstance(args)
            is CourseElementEntity.MediaElement -> MediaFragment.newInstance(args)
            is CourseElementEntity.Question.Area -> AreaQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.FillTheGaps -> FillTheGapsQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.Linker -> SelectLinkerQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.MultipleChoices -> MultipleChoicesQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.Open -> OpenQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.Order -> OrderQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.Screencast -> ScreencastQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.TrueFalse -> TrueFalseQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.VideoPitch -> VideoPitchQuestionFragment.newInstance(args)
            is CourseElementEntity.Question.Other -> MockCourseElementFragment.newInstance(courseElement.id)
        }
    }
}
