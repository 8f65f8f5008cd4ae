/*
 * Top-level helpers for the slot selection mapper, which format session and slot date ranges and
 * decide whether the done control shows.
 */
@file:JvmName("SlotSelectionUiModelMapperKt")

package com.m360.mobile.classroom.ui.slotselection

import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.isInSameDayAs
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatMediumDate
import com.m360.mobile.util.ui.formatShortDateTime
import com.m360.mobile.util.ui.formatShortTime

/**
 * Without an end date only the start is formatted.
 */
internal fun Pair<Timestamp, Timestamp?>.mapPeriodWithMediumDates(): String =
    second?.let { end ->
        Strings.format("paths_sessionStartEnd", first.formatMediumDate(), end.formatMediumDate())
    } ?: Strings.format("paths_sessionStartOnly", first.formatMediumDate())

/**
 * A same-day slot shows its date once with two times; otherwise both ends show date and time.
 */
internal fun Pair<Timestamp, Timestamp>.mapClassroomSlotDates(): String =
    if (first.isInSameDayAs(second)) {
        Strings.format(
            "paths_sessionSameDay",
            first.formatMediumDate(),
            first.formatShortTime(),
            second.formatShortTime(),
        )
    } else {
        Strings.format("paths_sessionStartEnd", first.formatShortDateTime(), second.formatShortDateTime())
    }

/**
 * An empty classroom list yields true; Pending or Attended slots do not count as Enrolled.
 */
internal fun shouldDisplayDone(classrooms: List<ClassroomSlots>): Boolean {
    return classrooms.all { classroom ->
        classroom.slots.any { slot -> slot.status == ClassroomSlots.Slot.Status.Enrolled }
    }
}
