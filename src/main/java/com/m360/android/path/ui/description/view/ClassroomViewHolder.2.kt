package com.m360.android.path.ui.description.view

import com.m360.android.path.R
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.classroom.ui.ClassroomUiModel as UiClassroomUiModel

/**
 * Each slot keeps its order, and time falls back to an empty string when dateText is null.
 */
internal fun ClassroomUiModel.mapSlots(
    classroomId: Id<Classroom>,
    listener: ClassroomViewHolder.Listener?,
) =
    slots.map { slot ->
        UiClassroomUiModel.Slot(
            id = slot.classroomSlotId.toId(),
            title = slot.title,
            time = slot.dateText.orEmpty(),
            location = slot.location?.let {
                // Location is built only when the slot has an address; icon and isVirtual both
                // follow slot.type, so a Virtual slot always gets the link icon with isVirtual
                // true.
                UiClassroomUiModel.Slot.Location(
                    iconRes = mapAddressIcon(slot),
                    address = it,
                    isVirtual = mapIsVirtual(slot)
                )
            },
            state = slot.actionType.map(slot.actionText) {
                // The click reports this slot's id together with the classroom id captured by
                // mapSlots, so every slot of one classroom shares that classroomId; with a null
                // listener the tap does nothing.
                listener?.onClassroomSlotClick(classroomId, slot.classroomSlotId.toId())
            }
        )
    }

internal fun ClassroomUiModel.RSVP.mapRSVP(
    listener: ClassroomViewHolder.Listener?
): UiClassroomUiModel.RSVP {
    return UiClassroomUiModel.RSVP(
        onYesClick = {
            selectedSlotId?.let {
                listener?.onRSVPClick(it.toId(), true)
            }
        },
        onNoClick = {
            selectedSlotId?.let {
                listener?.onRSVPClick(it.toId(), false)
            }
        },
        answer = mapAnswer(this.answer)
    )
}

private fun mapAnswer(answer: ClassroomUiModel.RSVP.Answer): UiClassroomUiModel.RSVP.Answer {
    return when (answer) {
        ClassroomUiModel.RSVP.Answer.Yes -> UiClassroomUiModel.RSVP.Answer.YES
        ClassroomUiModel.RSVP.Answer.No -> UiClassroomUiModel.RSVP.Answer.NO
        // None maps to UNKNOWN, meaning no answer has been given yet.
        ClassroomUiModel.RSVP.Answer.None -> UiClassroomUiModel.RSVP.Answer.UNKNOWN
    }
}

private fun mapAddressIcon(slot: ClassroomUiModel.Slot) =
    when (slot.type) {
        ClassroomUiModel.Slot.Type.InPerson -> Drawables.getRes("ic_pin_location")
        ClassroomUiModel.Slot.Type.Virtual -> Drawables.getRes("ic_link")
    }

private fun mapIsVirtual(slot: ClassroomUiModel.Slot): Boolean =
    when (slot.type) {
        ClassroomUiModel.Slot.Type.InPerson -> false
        ClassroomUiModel.Slot.Type.Virtual -> true
    }

/**
 * Only Primary and Secondary slots are tappable; None yields a state with no onTap, so the click
 * lambda is dropped for those slots.
 */
private fun ClassroomUiModel.Slot.ActionType.map(
    text: String?,
    onTap: () -> Unit,
): UiClassroomUiModel.Slot.State = when (this) {
    is ClassroomUiModel.Slot.ActionType.None -> map(text)
    is ClassroomUiModel.Slot.ActionType.Primary ->
        UiClassroomUiModel.Slot.State.WithAction(
            text = text,
            textColor = Colors.onButtonPrimary,
            backgroundColor = Colors.buttonPrimary,
            onTap = onTap
        )
    is ClassroomUiModel.Slot.ActionType.Secondary ->
        UiClassroomUiModel.Slot.State.WithAction(
            text = text,
            textColor = Colors.onButtonSecondary,
            backgroundColor = Colors.buttonSecondary,
            onTap = onTap
        )
}

private fun ClassroomUiModel.Slot.ActionType.None.map(text: String?) =
    when (type) {
        ClassroomUiModel.Slot.ActionType.None.Type.Positive ->
            UiClassroomUiModel.Slot.State.WithoutAction(
                text = text,
                iconRes = R.drawable.ic_check_circle,
                colorInt = Colors.success
            )
        // Neutral reuses the check icon of Positive and differs only in colour.
        ClassroomUiModel.Slot.ActionType.None.Type.Neutral ->
            UiClassroomUiModel.Slot.State.WithoutAction(
                text = text,
                iconRes = R.drawable.ic_check_circle,
                colorInt = Colors.onBackgroundSilver
            )
        ClassroomUiModel.Slot.ActionType.None.Type.Negative ->
            UiClassroomUiModel.Slot.State.WithoutAction(
                text = text,
                iconRes = R.drawable.ic_cross_slot,
                colorInt = Colors.error
            )
    }
