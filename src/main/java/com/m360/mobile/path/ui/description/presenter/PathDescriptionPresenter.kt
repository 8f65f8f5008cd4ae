package com.m360.mobile.path.ui.description.presenter

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.design.TrainingType
import com.m360.mobile.path.core.entity.Path

internal fun TrainingType.toStepType() = when (this) {
    TrainingType.COURSE -> Path.Step.Type.Course
    TrainingType.PATH -> Path.Step.Type.Path
}

/**
 * Statuses where the user can still register, switch or check in lead to slot selection;
 * completed, unknown or missing slots do not.
 */
internal fun ClassroomSlot?.shouldRedirectToSlotSelection(): Boolean = when (this?.status) {
    ClassroomSlot.Status.NotRegistered,
    ClassroomSlot.Status.Enrolled,
    ClassroomSlot.Status.Pending,
    ClassroomSlot.Status.Missed,
    -> true
    ClassroomSlot.Status.Unknown,
    ClassroomSlot.Status.Attended,
    null,
    -> false
}
