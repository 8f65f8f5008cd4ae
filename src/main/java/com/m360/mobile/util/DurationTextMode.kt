/*
 * Three sets of string resource keys for writing durations, from short units to "ago" phrases.
 * Each mode uses the same key for the "now" case.
 */
package com.m360.mobile.util

/**
 * Holds one key per unit, from years down to seconds, plus nowText. Callers pick the key that
 * matches the unit they display.
 */
enum class DurationTextMode(
    val yearsText: String,
    val monthsText: String,
    val weeksText: String,
    val daysText: String,
    val hoursText: String,
    val minutesText: String,
    val secondsText: String,
    val nowText: String,
) {
    /**
     * Uses unit keys with a _short suffix.
     */
    Short(
        yearsText = "time_years_short",
        monthsText = "time_months_short",
        weeksText = "time_weeks_short",
        daysText = "time_days_short",
        hoursText = "time_hours_short",
        minutesText = "time_minutes_short",
        secondsText = "time_seconds_short",
        nowText = "time_ago_now",
    ),
    /**
     * Uses plain unit keys with no suffix.
     */
    Medium(
        yearsText = "time_years",
        monthsText = "time_months",
        weeksText = "time_weeks",
        daysText = "time_days",
        hoursText = "time_hours",
        minutesText = "time_minutes",
        secondsText = "time_seconds",
        nowText = "time_ago_now",
    ),
    /**
     * Uses keys phrased as elapsed time ago, for example time_ago_days instead of time_days.
     */
    Long(
        yearsText = "time_ago_years",
        monthsText = "time_ago_months",
        weeksText = "time_ago_weeks",
        daysText = "time_ago_days",
        hoursText = "time_ago_hours",
        minutesText = "time_ago_minutes",
        secondsText = "time_ago_seconds",
        nowText = "time_ago_now",
    ),
}
