/*
 * Models the course player screen as one of three states: loading, failed with placeholder
 * content, or content with spent time, progress and pages.
 */
package com.m360.android.player.courseplayer.ui.model

import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.design.player.progress.PlayerProgressUiModel
import com.m360.android.player.courseelements.core.entity.CourseElementEntity

sealed class CoursePlayerUiModel {
    data class Content(
        val spentTime: Long,
        val progress: PlayerProgressUiModel,
        val pages: List<Page>
    ) : CoursePlayerUiModel() {
        /**
         * A page is a course element, a correction keyed by element id, or an end page with a
         * finished flag.
         */
        sealed class Page {
            data class CourseElement(val courseElement: CourseElementEntity) : Page()
            data class Correction(val courseElementId: String) : Page()
            data class End(val isFinished: Boolean) : Page()
        }
    }

    object Loading : CoursePlayerUiModel()

    data class Failed(
        val placeholderContent: PlaceholderViewUiModel
    ) : CoursePlayerUiModel()
}
