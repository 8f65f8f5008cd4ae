/*
 * Builds the tag chips shown on dashboard list items from managee and training data. For a
 * managee, and for a training seen from one managee, there is a status tag first when a status is
 * present, then an "ends in N days" tag when endsIn is present. A plain Training gets at most one
 * "ending soon" tag, and only when isEndingSoon is true. Status tags have no icon. Their title,
 * text colour and background colour each come from an exhaustive when over DetailedStatus.Type,
 * and the two colour mappers group the statuses into critical, neutral, success and warning
 * palettes.
 */
package com.m360.mobile.managerdashboard.ui.mapper

import com.m360.mobile.design.Colors
import com.m360.mobile.managerdashboard.core.entity.Managee
import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats.DetailedStatus
import com.m360.mobile.managerdashboard.core.entity.PathTrainingStats.DetailedStatus.Type
import com.m360.mobile.managerdashboard.core.entity.Training
import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel.Content
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration

/**
 * Either tag may be absent, so the result holds zero, one or two tags, always with status before
 * the deadline.
 */
internal fun Managee.mapTags(): List<Content.Tag> = buildList {
    status?.let { add(mapStatus(it)) }
    endsIn?.let { add(mapEndsIn(it)) }
}

/**
 * Looks only at isEndingSoon and never reads status or endsIn, unlike mapManageeTags below.
 */
internal fun Training.mapTags(): List<Content.Tag> = when {
    isEndingSoon -> listOf(mapEndingSoon())
    else -> emptyList()
}

/**
 * Same order and rules as Managee.mapTags: status tag first, deadline tag second, each added only
 * when non-null.
 */
internal fun Training.mapManageeTags(): List<Content.Tag> = buildList {
    status?.let { add(mapStatus(it)) }
    endsIn?.let { add(mapEndsIn(it)) }
}

private fun mapEndingSoon() = Content.Tag(
    icon = Drawables.getRes("ic_clock"),
    title = Strings.get("dashboard_tag_ending_soon"),
    foregroundColor = Colors.foregroundWarningDefault,
    backgroundColor = Colors.backgroundWarningSubtleDefault,
)

/**
 * The day count is truncated, not rounded: a Duration of 2 days 23 hours gives inWholeDays 2, and
 * anything under one day shows 0.
 */
internal fun mapEndsIn(endsIn: Duration) = Content.Tag(
    icon = Drawables.getRes("ic_clock"),
    title = Strings.format("dashboard_tag_ends_in_days_format", Strings.format(endsIn.inWholeDays.toInt())),
    foregroundColor = Colors.foregroundWarningDefault,
    backgroundColor = Colors.backgroundWarningSubtleDefault,
)

/**
 * Has no icon, unlike the two deadline tags, which share the clock icon and the warning palette.
 */
private fun mapStatus(status: DetailedStatus.Type) = Content.Tag(
    icon = null,
    title = status.mapTitle(),
    foregroundColor = status.mapForegroundColor(),
    backgroundColor = status.mapBackgroundColor(),
)

/**
 * These whens are used as expressions, so they must stay exhaustive; a new Type will not compile
 * until it is added here and in both colour mappers.
 */
private fun DetailedStatus.Type.mapTitle() = when (this) {
    Type.Late -> Strings.format("dashboard_tag_late")
    Type.NotEnrolled -> Strings.format("dashboard_tag_not_enrolled")
    Type.NotYetStarted -> Strings.format("dashboard_tag_not_yet_started")
    Type.OnTime -> Strings.format("dashboard_tag_on_time")
    Type.AwaitingCorrection -> Strings.format("dashboard_tag_awaiting_correction")
    Type.SessionNotOpened -> Strings.format("dashboard_tag_session_not_opened")
    Type.Unsuccessful -> Strings.format("dashboard_tag_unsuccessful")
    Type.Successful -> Strings.format("dashboard_tag_successful")
    Type.Completed -> Strings.format("dashboard_tag_completed")
    Type.ToRetake -> Strings.format("dashboard_tag_to_retake")
}

/**
 * Keep these groups in step with mapBackgroundColor so that each status pairs a foreground with
 * the subtle background of the same palette.
 */
private fun DetailedStatus.Type.mapForegroundColor() = when (this) {
    Type.Late,
    Type.Unsuccessful,
    Type.ToRetake -> Colors.foregroundCriticalDefault
    Type.NotEnrolled,
    Type.NotYetStarted,
    Type.AwaitingCorrection -> Colors.foregroundNeutralDefault
    Type.OnTime,
    Type.Successful,
    Type.Completed -> Colors.foregroundSuccessDefault
    Type.SessionNotOpened -> Colors.foregroundWarningDefault
}

private fun DetailedStatus.Type.mapBackgroundColor() = when (this) {
    Type.Late,
    Type.Unsuccessful,
    Type.ToRetake -> Colors.backgroundCriticalSubtleDefault
    Type.NotEnrolled,
    Type.NotYetStarted,
    Type.AwaitingCorrection -> Colors.backgroundNeutralSubtleDefault
    Type.OnTime,
    Type.Successful,
    Type.Completed -> Colors.backgroundSuccessSubtleDefault
    Type.SessionNotOpened -> Colors.backgroundWarningSubtleDefault
}
