/*
 * Builds the intents that open the course player, a program's module list and the single-element
 * viewer, and both flow controllers use it. Before building the viewer intent, it translates the
 * core course element type into the player's own type.
 */
package com.m360.android.flowcontroller

import android.content.Context
import android.content.Intent

import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.navigation.course.view.CourseActivity
import com.m360.android.navigation.program.modules.view.ProgramModulesActivity
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.elementviewer.view.ElementViewerActivity
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.util.toId

import javax.inject.Inject

class PlayerIntentFactory @Inject constructor() {

    fun newCourseIntent(context: Context, courseId: String): Intent {
        // The course opens in a free attempt context, built from the course id converted to an id
        // value.
        return CourseActivity.createIntent(context, CourseActivity.Params(AttemptContext.Free(courseId.toId())))
    }

    fun newProgramIntent(context: Context, courseId: String, programId: String): Intent {
        // createIntent receives programId before courseId, the reverse of this method's parameter
        // order.
        return ProgramModulesActivity.createIntent(context, programId, courseId)
    }

    fun newViewerIntent(
        context: Context, courseId: String,
        elementId: String, elementType: CourseElementType
    ): Intent {
        return ElementViewerActivity.createIntent(
            context, courseId,
            elementId, elementType.toPlayerType()
        )
    }

    /**
     * This when has no else branch, so adding a CourseElementType constant stops compilation until
     * that constant is mapped here. For example, MEDIAS maps to MEDIA.
     */
    private fun CourseElementType.toPlayerType(): CourseElementEntity.Type = when (this) {
        CourseElementType.SHEETS -> CourseElementEntity.Type.SHEET
        CourseElementType.MEDIAS -> CourseElementEntity.Type.MEDIA
        CourseElementType.QUESTIONS -> CourseElementEntity.Type.QUESTION
        CourseElementType.POLLS -> CourseElementEntity.Type.POLL
    }
}
