/*
 * Builds the ClassroomUiModel for a classroom step of a path: the single selected slot, plus the
 * label and style of that slot's action button. mapClassroom passes the slot to mapSlot, which
 * chooses the action from the slot's status through mapAction and the computeAction helpers. Those
 * helpers share computeIsRegisterEnabled, which combines path enrollment, the self-registration
 * options, seat availability and a deadline counted back from the slot's start. All text comes
 * from Strings keys.
 */
package com.m360.mobile.path.ui.description.presenter

import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.ClassroomUiModel.Slot
import com.m360.mobile.design.ClassroomUiModel.Slot.ActionType
import com.m360.mobile.design.ClassroomUiModel.Slot.Type
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.path.ui.image.PathLibraryImage
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.isInSameDayAs
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatShortDate
import com.m360.mobile.util.ui.formatShortDateTime
import com.m360.mobile.util.ui.formatShortTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Holds no state; every input, including the image factory, is passed in on each call.
 */
internal object ClassroomMapper {

    /**
     * classroomSlot is the learner's slot, or null when there is none. classroomSlots is the full
     * list and is only used to decide whether a missed slot can be switched. A null slot gives an
     * empty slot list, the unplayable message, the webinar image and label, and no RSVP.
     */
    fun mapClassroom(
        path: Path,
        classroomSlots: List<ClassroomSlot>,
        classroomSlot: ClassroomSlot?,
        classroomId: String,
        classroomName: String,
        classroomDescription: String?,
        pathTracking: PathTracking,
        pathImageFactory: PathImageFactory,
        isOptional: Boolean,
        isEnabled: Boolean,
        options: Path.Step.Options?,
    ): ClassroomUiModel {

        // Holds zero or one slot: the model lists only the selected slot, never every entry of
        // classroomSlots.
        val selectedSlot = listOfNotNull(
            classroomSlot?.let {
                mapSlot(
                    slot = it,
                    pathTracking = pathTracking,
                    stepOptions = options,
                    classroomSlots = classroomSlots,
                )
            },
        )

        // With no library image, the factory's path image is the background. With a library image,
        // a PathLibraryImage built from the path id is the background and the library image
        // becomes the icon. The action text checks isVirtual == false, so only a slot known to be
        // in person gets the itinerary label; a virtual slot and a null slot both get the webinar
        // label.
        return ClassroomUiModel(
            classroomId = classroomId,
            classroomImage = mapDrawableRes(classroomSlot),
            backgroundImage = if (path.libraryImage == null) pathImageFactory.getImage(path.id)
            else PathLibraryImage(MediaContent(path.id, null, null)),
            iconImage = path.libraryImage?.let { pathImageFactory.getLibraryImage(it) },
            title = classroomName,
            description = classroomDescription,
            actionText = Strings[if (classroomSlot?.isVirtual == false) "itinerary" else "access_webinar"],
            isEnabled = isEnabled,
            isCalendarButtonEnabled = classroomSlot?.status == ClassroomSlot.Status.Enrolled,
            isOptional = isOptional,
            slots = selectedSlot,
            unplayableMessage = mapUnplayableMessage(classroomSlot),
            rsvp = if (classroomSlot?.status == ClassroomSlot.Status.Enrolled) {
                // RSVP exists only for an Enrolled slot. An absent or Unknown going answer is
                // shown as None.
                ClassroomUiModel.RSVP(
                    classroomSlot?.let {
                        when (it.status) {
                            ClassroomSlot.Status.Enrolled -> it
                            ClassroomSlot.Status.Pending,
                            ClassroomSlot.Status.Unknown,
                            ClassroomSlot.Status.Attended,
                            ClassroomSlot.Status.Missed,
                            ClassroomSlot.Status.NotRegistered,
                            -> null
                        }
                    }?.id?.raw,
                    classroomSlot?.going?.let { mapToUiModel(it) } ?: ClassroomUiModel.RSVP.Answer.None,
                )
            } else {
                null
            },
        )
    }

    /**
     * Follows the same rule as the action text: only a slot known to be in person gets the
     * classroom image, so a null slot falls to the webinar image.
     */
    private fun mapDrawableRes(classroomSlot: ClassroomSlot?): Int {
        val name = if (classroomSlot?.isVirtual == false) "img_classroom" else "img_webinar"
        return Drawables.getRes(name)
    }

    // Shown only when no slot is available for the classroom.
    private fun mapUnplayableMessage(classroomSlot: ClassroomSlot?): ClassroomUiModel.UnplayableMessage? =
        ClassroomUiModel.UnplayableMessage(
            title = Strings["no_classroom_slot_title"],
            subtitle = Strings["no_classroom_slot_subtitle"],
        ).takeIf { classroomSlot == null }

    /**
     * The attendance sheet id is passed only when the user can check in. The location is hidden
     * only for a virtual slot the user is not registered to; an in-person slot always shows it,
     * whatever its status.
     */
    private fun mapSlot(
        slot: ClassroomSlot,
        pathTracking: PathTracking,
        stepOptions: Path.Step.Options?,
        classroomSlots: List<ClassroomSlot>,
    ): Slot {
        val (action, type) = mapAction(
            slot = slot,
            pathTracking = pathTracking,
            stepOptions = stepOptions,
            classroomSlots = classroomSlots,
        )
        return Slot(
            classroomSlotId = slot.id.raw,
            attendanceSheetId = slot.attendanceSheet.let { if (it.userCanCheckIn) it.attendanceSheetId else null }?.raw,
            title = slot.name,
            type = mapType(slot),
            location = slot.location.takeIf { !slot.isVirtual || slot.status != ClassroomSlot.Status.NotRegistered },
            dateText = mapPeriod(slot),
            actionType = type,
            actionText = action,
        )
    }

    private fun mapType(slot: ClassroomSlot) = when {
        slot.isVirtual -> Type.Virtual
        else -> Type.InPerson
    }

    /**
     * Each status maps to a label and an action style. NotRegistered may offer Register. Enrolled
     * and Pending may offer check-in or Switch. Missed may offer Switch. Attended and Unknown get
     * fixed labels with positive and neutral styles.
     */
    private fun mapAction(
        slot: ClassroomSlot,
        pathTracking: PathTracking,
        stepOptions: Path.Step.Options?,
        classroomSlots: List<ClassroomSlot>,
    ): Pair<String, ActionType> = when (slot.status) {
        ClassroomSlot.Status.NotRegistered -> computeActionWhenNotRegistered(
            slot = slot,
            pathTracking = pathTracking,
            stepOptions = stepOptions,
        )
        ClassroomSlot.Status.Enrolled -> computeActionWhenEnrolled(
            slot = slot,
            pathTracking = pathTracking,
            stepOptions = stepOptions,
            attendanceSheet = slot.attendanceSheet,
            pending = false,
        )
        ClassroomSlot.Status.Pending -> computeActionWhenEnrolled(
            slot = slot,
            pathTracking = pathTracking,
            stepOptions = stepOptions,
            attendanceSheet = slot.attendanceSheet,
            pending = true,
        )
        ClassroomSlot.Status.Attended -> Pair(
            Strings["classroom_slot_status_completed"],
            ActionType.None(ActionType.None.Type.Positive),
        )
        ClassroomSlot.Status.Missed -> computeActionWhenMissed(
            slot = slot,
            pathTracking = pathTracking,
            stepOptions = stepOptions,
            classroomSlots = classroomSlots,
        )
        ClassroomSlot.Status.Unknown -> Pair(
            Strings["classroom_slot_status_unknown"],
            ActionType.None(ActionType.None.Type.Neutral),
        )
    }

    /**
     * A slot that starts and ends on the same day shows the date once with a start and an end
     * time. A slot that spans several days shows a full date-time for each end.
     */
    private fun mapPeriod(slot: ClassroomSlot): String {
        val start = slot.startDate
        val end = slot.endDate
        val isSameDay = start.isInSameDayAs(end)

        fun Timestamp.toStr() = formatShortDateTime()

        return if (isSameDay) {
            val startDate = start.formatShortDate()
            val startTime = start.formatShortTime()
            val endTime = end.formatShortTime()
            Strings.format(
                "paths_sessionSameDay",
                startDate,
                startTime,
                endTime,
            )
        } else {
            Strings.format(
                "paths_sessionStartEnd",
                start.toStr(),
                end.toStr(),
            )
        }
    }

    /**
     * Unknown is shown as no answer.
     */
    private fun mapToUiModel(
        classroomSlotRsvpAnswer: ClassroomSlot.RSVPAnswer,
    ): ClassroomUiModel.RSVP.Answer = when (classroomSlotRsvpAnswer) {
        ClassroomSlot.RSVPAnswer.Yes -> ClassroomUiModel.RSVP.Answer.Yes
        ClassroomSlot.RSVPAnswer.No -> ClassroomUiModel.RSVP.Answer.No
        ClassroomSlot.RSVPAnswer.Unknown -> ClassroomUiModel.RSVP.Answer.None
    }

    /**
     * Switch is offered only when registration is still open and at least one slot in
     * classroomSlots is NotRegistered; only the presence of such a slot matters. Otherwise the
     * slot is labelled missed with a negative style.
     */
    private fun computeActionWhenMissed(
        slot: ClassroomSlot,
        pathTracking: PathTracking,
        stepOptions: Path.Step.Options?,
        classroomSlots: List<ClassroomSlot>,
    ): Pair<String, ClassroomUiModel.Slot.ActionType> {
        val slotAvailableToSwitch = classroomSlots.firstOrNull { it.status == ClassroomSlot.Status.NotRegistered }
        val isRegisterEnabled = computeIsRegisterEnabled(
            pathTracking = pathTracking,
            selfRegistrationOptions = stepOptions?.selfRegistrationOptions,
            classroomStartDate = slot.startDate,
            classroomIsFull = slot.isFull,
        )

        val (actionLabel, actionType) = if (isRegisterEnabled && slotAvailableToSwitch != null) {
            Pair(
                Strings["classroom_slot_action_switch"],
                ClassroomUiModel.Slot.ActionType.Secondary,
            )
        } else {
            Pair(
                Strings["classroom_slot_status_missed"],
                ClassroomUiModel.Slot.ActionType.None(ClassroomUiModel.Slot.ActionType.None.Type.Negative),
            )
        }
        return Pair(actionLabel, actionType)
    }

    /**
     * All four conditions must hold: the learner is enrolled in the path, self-registration is
     * enabled, the slot is not full, and the deadline has not passed. With no options, enabled is
     * not true, so the result is false. With no delay there is no deadline.
     */
    private fun computeIsRegisterEnabled(
        pathTracking: PathTracking,
        selfRegistrationOptions: Path.Step.Options.SelfRegistrationOptions?,
        classroomStartDate: Timestamp,
        classroomIsFull: Boolean,
    ): Boolean {
        val isEnrolled = pathTracking.isEnrolled
        val isSelfRegistrationEnabled = selfRegistrationOptions?.enabled == true
        val isClassroomFull = classroomIsFull
        // The deadline also counts as passed at the exact end instant, because the comparison is
        // >=.
        val isRegistrationEndDatePassed =
            selfRegistrationOptions?.delay?.let { Timestamp.now() >= it.registrationEndDate(classroomStartDate) }
                ?: false

        return isEnrolled && isSelfRegistrationEnabled && !isClassroomFull && !isRegistrationEndDatePassed
    }

    /**
     * The deadline is the slot start minus value units. For example, value 2 with unit Week is 14
     * days, so registration closes 14 days before the start.
     */
    private fun Path.Step.RelativeDate.registrationEndDate(startDate: Timestamp) = Timestamp(
        startDate.milliseconds - value * durationOf().inWholeMilliseconds,
    )

    /**
     * A month counts as a flat 30 days, not a calendar month.
     */
    private fun Path.Step.RelativeDate.durationOf(): Duration = when (unit) {
        Path.Step.RelativeDate.Unit.Day -> 1.toDuration(DurationUnit.DAYS)
        Path.Step.RelativeDate.Unit.Week -> 7.toDuration(DurationUnit.DAYS)
        Path.Step.RelativeDate.Unit.Month -> 30.toDuration(DurationUnit.DAYS)
    }

    /**
     * Register is the primary action when registration is allowed; otherwise the slot shows a
     * neutral not-registered label.
     */
    private fun computeActionWhenNotRegistered(
        slot: ClassroomSlot,
        pathTracking: PathTracking,
        stepOptions: Path.Step.Options?,
    ): Pair<String, ClassroomUiModel.Slot.ActionType> {
        val (actionLabel, actionType) = if (
            computeIsRegisterEnabled(
                pathTracking = pathTracking,
                selfRegistrationOptions = stepOptions?.selfRegistrationOptions,
                classroomStartDate = slot.startDate,
                classroomIsFull = slot.isFull,
            )
        ) {
            Pair(
                Strings["classroom_slot_action_register"],
                ClassroomUiModel.Slot.ActionType.Primary,

            )
        } else {
            Pair(
                Strings["classroom_slot_status_not_registered"],
                ClassroomUiModel.Slot.ActionType.None(ClassroomUiModel.Slot.ActionType.None.Type.Neutral),
            )
        }
        return Pair(actionLabel, actionType)
    }

    /**
     * The checks run in order. Check-in wins when the user can check in and a sheet id exists.
     * Next comes Switch when registration is still open, then the pending or registered label. So
     * a pending slot with open registration shows Switch, not pending.
     */
    private fun computeActionWhenEnrolled(
        slot: ClassroomSlot,
        pathTracking: PathTracking,
        stepOptions: Path.Step.Options?,
        attendanceSheet: ClassroomSlot.AttendanceSheet,
        pending: Boolean,
    ): Pair<String, ClassroomUiModel.Slot.ActionType> {
        val (actionLabel, actionType) = when {
            attendanceSheet.userCanCheckIn && attendanceSheet.attendanceSheetId != null -> Pair(
                Strings["classroom_slot_action_check_in"],
                ClassroomUiModel.Slot.ActionType.Primary,
            )
            computeIsRegisterEnabled(
                pathTracking = pathTracking,
                selfRegistrationOptions = stepOptions?.selfRegistrationOptions,
                classroomStartDate = slot.startDate,
                classroomIsFull = slot.isFull,
            ) -> Pair(
                Strings["classroom_slot_action_switch"],
                ClassroomUiModel.Slot.ActionType.Secondary,
            )
            pending -> Pair(
                Strings["classroom_slot_status_pending"],
                ClassroomUiModel.Slot.ActionType.None(ClassroomUiModel.Slot.ActionType.None.Type.Neutral),
            )
            else -> Pair(
                Strings["classroom_slot_status_registered"],
                ClassroomUiModel.Slot.ActionType.None(ClassroomUiModel.Slot.ActionType.None.Type.Neutral),
            )
        }
        return Pair(actionLabel, actionType)
    }
}
