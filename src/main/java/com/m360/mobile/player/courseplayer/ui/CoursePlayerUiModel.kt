/*
 * Describes the course player screen state as a closed set of cases: loading, loaded content, or
 * failure. Content carries timing, progress and summary figures, plus an ordered list of pages,
 * each one of four sealed page kinds. Because both hierarchies are sealed, a `when` over them must
 * handle every case.
 */
package com.m360.mobile.player.courseplayer.ui

import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.PlayerProgressSummaryUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.rustici.core.entity.RusticiCourse
import kotlin.time.Duration

sealed class CoursePlayerUiModel {
    object Loading : CoursePlayerUiModel()

    data class Content(
        val spentTime: Duration,
        val progress: Int,
        val summary: PlayerProgressSummaryUiModel,
        val pages: List<Page>,
        val isPreviousAccessible: Boolean,
        val isNextAccessible: Boolean,
    ) : CoursePlayerUiModel() {
        /**
         * Each page kind carries the ids its screen needs, and all but End carry an attempt id.
         */
        sealed class Page {
            data class End(
                val courseId: Id<ICourse>,
                val isSocialActionsEnabled: Boolean,
                val isFinished: Boolean,
                val pathSessionId: String?,
            ) : Page()

            /**
             * Unlike CourseElement, Correction has no attempt-independent flags beyond social
             * actions and references the same course element entity.
             */
            data class Correction(
                val attemptId: Id<IAttempt>,
                val isActive: Boolean,
                val courseElement: com.m360.mobile.course.core.entity.CourseElement,
                val courseId: Id<ICourse>,
                val isSocialActionsEnabled: Boolean,
            ) : Page()

            /**
             * Keyed by a plain string element id and a Rustici course id, not an ICourse id.
             */
            data class RusticiElement(
                val attemptId: Id<IAttempt>,
                val courseElementId: String,
                val courseId: Id<RusticiCourse>,
                val isActive: Boolean,
            ) : Page()

            data class CourseElement(
                val courseElement: com.m360.mobile.course.core.entity.CourseElement,
                val courseId: Id<ICourse>,
                val attemptId: Id<IAttempt>,
                val isActive: Boolean,
                val isSocialActionsEnabled: Boolean,
            ) : Page()
        }
    }

    /**
     * Holds the error placeholder shown instead of content.
     */
    data class Failed(
        val placeholderContent: ErrorUiModel,
    ) : CoursePlayerUiModel()
}
