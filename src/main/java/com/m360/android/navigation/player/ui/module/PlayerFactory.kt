/*
 * Builds the Intent that opens a course in either the newer course player or the older module
 * player. A debug setting decides which one on each call. Callers get only the Intent and launch
 * it themselves.
 */
package com.m360.android.navigation.player.ui.module

import android.content.Context
import android.content.Intent

import com.m360.android.core.debug.core.boundary.DebugRepository
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.android.navigation.player.ui.module.view.ModulePlayerActivity
import com.m360.android.player.courseplayer.ui.CoursePlayerActivity

import javax.inject.Inject

/**
 * The repository is read on every call and never cached, so changing the setting affects the next
 * Intent built.
 */
class PlayerFactory @Inject constructor(
        private val debugRepository: DebugRepository
) {

    fun newCourseIntent(context: Context, courseId: String): Intent =
            if (debugRepository.isUseNewPlayer()) {
                // This entry point has no program id, so the first field is null. The third field
                // is null here and in newProgramIntent.
                val params = CoursePlayerActivity.Params(
                        null,
                        courseId,
                        null
                )
                CoursePlayerActivity.newIntent(context, params)
            } else {
                ModulePlayerActivity.newCourseIntent(context, courseId)
            }

    fun newProgramIntent(
            context: Context,
            courseId: String,
            programId: String,
            courseMode: ApiCourseMode,
            maxTime: Int,
            minTime: Int,
            minScore: Int,
            canBeOffline: Boolean
    ): Intent = if (debugRepository.isUseNewPlayer()) {
                // Only programId and courseId are forwarded here. courseMode, maxTime, minTime,
                // minScore and canBeOffline reach only the older activity.
                val params = CoursePlayerActivity.Params(
                        programId,
                        courseId,
                        null
                )
                CoursePlayerActivity.newIntent(context, params)
            } else {
                ModulePlayerActivity.newProgramIntent(context, courseId,
                        programId, courseMode, maxTime, minTime, minScore, canBeOffline)
            }
}
