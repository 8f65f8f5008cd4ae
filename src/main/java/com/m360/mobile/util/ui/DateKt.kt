/*
 * Timestamp extensions render epoch milliseconds as localized dates and times in a chosen style.
 * Each one checks the API level. On API 26 and above it converts to a LocalDateTime in the system
 * zone and formats with java.time. Otherwise it prints with the matching Joda-Time formatter. All
 * of them read the mutable currentLocale, so reassigning it changes every later call.
 */
@file:JvmName("DateKt")

package com.m360.mobile.util.ui

import android.os.Build
import com.m360.mobile.util.Timestamp
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.time.format.FormatStyle
import java.util.Locale
import org.joda.time.format.DateTimeFormat

/**
 * Captured when this file's class loads, so it does not follow later device locale changes unless
 * reassigned; it stays public because the public inline functions below read it.
 */
var currentLocale: Locale = Locale.getDefault()

inline fun Timestamp.formatLongDate(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // These bodies are inline and copied into callers, so this API-level check runs at each
        // call site.
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        // withDecimalStyle makes the digits use the locale's zero digit instead of ASCII '0'-'9'.
        DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(currentLocale)
                .withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        // No zone is passed, so Joda formats the milliseconds in its default DateTimeZone.
        DateTimeFormat.longDate().withLocale(currentLocale).print(milliseconds)
    }
}

inline fun Timestamp.formatMediumDate(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(currentLocale)
                .withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        DateTimeFormat.mediumDate().withLocale(currentLocale).print(milliseconds)
    }
}

inline fun Timestamp.formatMediumDateTime(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM).withLocale(currentLocale)
                .withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        DateTimeFormat.mediumDateTime().withLocale(currentLocale).print(milliseconds)
    }
}

inline fun Timestamp.formatShortDate(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(currentLocale)
                .withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        return DateTimeFormat.shortDate().withLocale(currentLocale).print(milliseconds)
    }
}

inline fun Timestamp.formatShortTime(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        // ofLocalizedTime with SHORT yields only the time of day, not the date.
        DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(currentLocale)
                .withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        return DateTimeFormat.shortTime().withLocale(currentLocale).print(milliseconds)
    }
}

inline fun Timestamp.formatShortDateTime(): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        return DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT).withLocale(currentLocale)
                .withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        return DateTimeFormat.shortDateTime().withLocale(currentLocale).print(milliseconds)
    }
}

inline fun Timestamp.formatShortDayMonth(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val ldt = LocalDateTime.ofInstant(Instant.ofEpochMilli(milliseconds), ZoneId.systemDefault())
        // A fixed pattern of abbreviated month followed by a two-digit day, so day 5 prints as
        // "05"; only the month name varies with locale, not the order.
        DateTimeFormatter.ofPattern("MMM dd", currentLocale).withDecimalStyle(DecimalStyle.of(currentLocale)).format(ldt)
    } else {
        return DateTimeFormat.forPattern("MMM dd").withLocale(currentLocale).print(milliseconds)
    }
}
