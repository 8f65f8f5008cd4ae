/*
 * Formats completion, score, count and time stats into value/label pairs or content items for
 * dashboard rows. Every number goes through formatStat, which turns a missing value into a dash.
 * Percentages also pass through one shared percentage format, so a null percentage still produces
 * an item instead of being dropped. Only the enrolled count and time spent items are left out when
 * their input is null.
 */
package com.m360.mobile.managerdashboard.ui.mapper

import com.m360.mobile.managerdashboard.ui.item.DashboardListItemUiModel
import com.m360.mobile.util.ui.Strings
import kotlin.time.Duration

/**
 * Returns value/label pairs. A null managees count shows as a dash, while its label is chosen for
 * quantity 0.
 */
internal fun mapTrainingStats(
    completionRate: Int?,
    averageScore: Int?,
    managees: Int?
): List<Pair<String, String>> = listOf(
    formatPercentageStat(completionRate) to Strings.get("dashboard_stat_completion"),
    formatPercentageStat(averageScore) to Strings.get("dashboard_stat_average_score"),
    formatStat(managees) to Strings.get("dashboard_stat_enrolled_quantity", quantity = managees ?: 0)
)

/**
 * Same shape as mapTrainingStats, differing only in the completion and count label keys.
 */
internal fun mapDashboardStats(
    completionRate: Int?,
    averageScore: Int?,
    managees: Int?
): List<Pair<String, String>> = listOf(
    formatPercentageStat(completionRate) to Strings.get("dashboard_stat_completion_rate"),
    formatPercentageStat(averageScore) to Strings.get("dashboard_stat_average_score"),
    formatStat(managees) to Strings.get("dashboard_stat_managees_quantity", quantity = managees ?: 0)
)

/**
 * The completion and score items are always present. An enrolled item is appended only when
 * enrolled is not null, so the list has two or three entries.
 */
internal fun mapTrainingStatItems(
    completionRate: Int?,
    averageScore: Int?,
    enrolled: Int?
): List<DashboardListItemUiModel.Content.ContentItem> {
    return listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(completionRate),
            content = Strings.format(
                id = "dashboard_item_completion_rate_format",
                formatPercentageStat(completionRate)
            )
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(averageScore),
            content = Strings.format(
                id = "dashboard_item_average_score_format",
                formatPercentageStat(averageScore)
            )
        )
    ) + (
            if (enrolled == null) {
                emptyList()
            } else {
                listOf(
                    DashboardListItemUiModel.Content.ContentItem(
                        highlight = Strings.format(enrolled),
                        content = Strings.formatQuantity(
                            id = "dashboard_item_enrolled_quantity_format",
                            enrolled,
                            enrolled,
                            Strings.format(enrolled)
                        )
                    )
                )
            }
            )
}

/**
 * The time spent item is appended only when timeSpent is known. Its text is computed twice: once
 * for the highlight and once inside the content format.
 */
internal fun mapStepStatItems(
    completionRate: Int?,
    averageScore: Int?,
    timeSpent: Duration?
): List<DashboardListItemUiModel.Content.ContentItem> {
    return listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(completionRate),
            content = Strings.format(
                id = "dashboard_item_completion_format",
                formatPercentageStat(completionRate)
            )
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(averageScore),
            content = Strings.format(
                id = "dashboard_item_score_format",
                formatPercentageStat(averageScore)
            )
        )
    ) + if (timeSpent == null) {
        emptyList<DashboardListItemUiModel.Content.ContentItem>()
    } else {
        listOf(
            DashboardListItemUiModel.Content.ContentItem(
                highlight = formatTimeSpent(timeSpent),
                content = Strings.format(
                    id = "dashboard_item_time_spent_format",
                    formatTimeSpent(timeSpent)
                )
            )
        )
    }
}

/**
 * Differs from mapManageeStatItems only in the averaged content keys, and toDashboardItem is the
 * caller that uses it.
 */
internal fun mapManageeAverageStatItems(
    completionRate: Int?,
    score: Int?
): List<DashboardListItemUiModel.Content.ContentItem> {
    return listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(completionRate),
            content = Strings.format(
                id = "dashboard_item_average_completion_format",
                formatPercentageStat(completionRate)
            )
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(score),
            content = Strings.format(
                id = "dashboard_item_average_score_format",
                formatPercentageStat(score)
            )
        )
    )
}

internal fun mapManageeStatItems(
    completionRate: Int?,
    score: Int?
): List<DashboardListItemUiModel.Content.ContentItem> {
    return listOf(
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(completionRate),
            content = Strings.format(
                id = "dashboard_item_completion_format",
                formatPercentageStat(completionRate)
            )
        ),
        DashboardListItemUiModel.Content.ContentItem(
            highlight = formatPercentageStat(score),
            content = Strings.format(
                id = "dashboard_item_score_format",
                formatPercentageStat(score)
            )
        )
    )
}

/**
 * Only exactly 100 maps to the completed text. Every other value, including null and values above
 * 100, goes through the percentage format, with null shown as a dash.
 */
internal fun mapCompletionRate(completionRate: Int?): String {
    return when (completionRate) {
        100 -> Strings.get("dashboard_reminder_completed")
        else -> Strings.format(
            id = "dashboard_reminder_completion_format",
            formatPercentageStat(completionRate)
        )
    }
}

private fun formatPercentageStat(stat: Int?): String {
    return Strings.format(
        "dashboard_stat_percentage_format",
        formatStat(stat)
    )
}

/**
 * toComponents splits the duration into whole days, hours, minutes and seconds and discards
 * nanoseconds. With at least one day, seconds are dropped: 1 d 2 h 5 min 30 s passes 1, 2 and 5.
 * Otherwise days are dropped: 90 min passes 1, 30 and 0.
 */
private fun formatTimeSpent(duration: Duration) =
    duration.toComponents { days, hours, minutes, seconds, _ ->
        if (days > 0) {
            Strings.format(
                id = "dashboard_stat_time_spent_days_format",
                Strings.format(days.toInt()),
                Strings.format(hours),
                Strings.format(minutes)
            )
        } else {
            Strings.format(
                id = "dashboard_stat_time_spent_hours_format",
                Strings.format(hours),
                Strings.format(minutes),
                Strings.format(seconds)
            )
        }
    }

/**
 * A missing stat shows as a dash instead of a number.
 */
private fun formatStat(stat: Int?) =
    stat?.let(Strings::format) ?: "-"
