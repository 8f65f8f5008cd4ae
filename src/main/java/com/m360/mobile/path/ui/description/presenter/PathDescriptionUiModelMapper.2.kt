package com.m360.mobile.path.ui.description.presenter

import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingProgress
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * Formats the session span, using the start-only string when endDate is null so open-ended
 * sessions still show their start.
 */
fun PathSession.mapPeriod(): String {
    return endDate?.let {
        Strings.format(
            "paths_sessionStartEnd",
            startDate.formatShortDate(),
            it.formatShortDate(),
        )
    } ?: Strings.format(
        "paths_sessionStartOnly",
        startDate.formatShortDate(),
    )
}

/**
 * The attempts shown are the caller's remaining count, not the configured maximum, so the step's
 * own attempt limit is never read here.
 */
internal fun Path.Step.Options.mapUiModel(remainingAttempts: Int?): TrainingUiModel.Options {
    val minimumScore = minScore
    val maximumAttempts = remainingAttempts
    // minTime and maxTime are whole seconds; a null limit stays null instead of becoming a
    // zero-duration text.
    val minimumTimeString = minTime?.let { minTime ->
        val duration = minTime.seconds
        TimeToTextMapper().getTimeString(duration)
    }
    val maximumTimeString = maxTime?.let { maxTime ->
        val duration = maxTime.seconds
        TimeToTextMapper().getTimeString(duration)
    }
    return TrainingUiModel.Options(
        minimumScore = minimumScore,
        maximumAttempts = maximumAttempts,
        minimumTime = minimumTimeString,
        maximumTime = maximumTimeString
    )
}

internal fun mapTrainingProgress(
    result: PathTracking.StepTracking.Result?,
    progress: Int?,
): TrainingProgress? {
    // A known result takes priority over numeric progress; only without one does progress show,
    // and null progress gives no indicator at all.
    return when (result) {
        PathTracking.StepTracking.Result.Successful -> TrainingProgress.Status(
            text = Strings.get("training_progress_successful"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.success,
            mediaStringRes = "training_progress_successful",
        )

        PathTracking.StepTracking.Result.Unsuccessful -> TrainingProgress.Status(
            text = Strings.get("training_progress_unsuccessful"),
            icon = Drawables.getRes("ic_cross_circle"),
            color = Colors.onBackgroundSilver,
            mediaStringRes = "training_progress_unsuccessful",
        )

        PathTracking.StepTracking.Result.Retake -> TrainingProgress.Status(
            text = Strings.get("training_progress_retake"),
            icon = null,
            color = Colors.onButtonTertiary,
            mediaStringRes = "training_progress_retake",
        )

        else -> progress?.let(TrainingProgress::Progress)
    }
}

/**
 * Months count as 30 days and weeks as 7, so "1 month" becomes 30 days before formatting, not a
 * calendar month.
 */
internal fun Path.Step.RelativeDate.mapUiModel(): String {
    val duration = when (unit) {
        Path.Step.RelativeDate.Unit.Day -> value
        Path.Step.RelativeDate.Unit.Week -> value * 7
        Path.Step.RelativeDate.Unit.Month -> value * 30
    }.days
    return TimeToTextMapper().getDurationText(duration, mode = DurationTextMode.Medium)
}
