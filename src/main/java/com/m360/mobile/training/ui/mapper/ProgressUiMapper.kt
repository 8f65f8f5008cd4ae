/*
 * Maps a training's progress to its display model. Success and failure become fixed status badges
 * with text, icon, colour and accessibility identifier. A running progress passes its value
 * through, and any other case yields null.
 */
package com.m360.mobile.training.ui.mapper

import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingProgress
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

class ProgressUiMapper {

    fun map(progress: Progress?): TrainingProgress? = when (progress) {
        Progress.Success -> TrainingProgress.Status(
            text = Strings.get("training_progress_completed"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.success,
            accessibilityIdentifier = "training_progress_successful",
        )

        Progress.Failure -> TrainingProgress.Status(
            text = Strings.get("training_progress_failed"),
            icon = Drawables.getRes("ic_cross_circle_red"),
            color = Colors.error,
            accessibilityIdentifier = "training_progress_unsuccessful",
        )

        is Progress.Running -> TrainingProgress.Progress(progress.progress)

        else -> null
    }
}
