/*
 * Shows a classroom entry of a path description by converting the design-level ClassroomUiModel
 * into the classroom feature's UI model and passing it to ClassroomView. bind maps the slots and
 * the RSVP block through the extension functions below. These turn each slot's type and action
 * type into icons, colors and tap handlers. Every tap ends on the holder's Listener: the classroom
 * itself, a slot's action button, or the RSVP yes and no answers. A disabled classroom is only
 * faded to half alpha.
 */
package com.m360.android.path.ui.description.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.classroom.ui.view.ClassroomView
import com.m360.android.design.compose.theme.M360Theme
import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.navigation.LocationNavigator
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.ui.Strings
import com.m360.android.path.R
import com.m360.mobile.design.Colors
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.classroom.ui.ClassroomUiModel as UiClassroomUiModel

class ClassroomViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
    /**
     * The whole-item onClick reads this property at tap time. mapSlots and mapRSVP, however,
     * receive its value when the content is composed, so slot and RSVP taps use whichever listener
     * was set at that moment. Assign it before bind.
     */
    var listener: Listener? = null

    init {
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }

    fun bind(uiModel: ClassroomUiModel, locationNavigator: LocationNavigator) {
        composeView.setContent {
            M360Theme {
                ClassroomView(
                    classroomTitle = uiModel.title,
                    slots = uiModel.mapSlots(uiModel.classroomId.toId(), listener),
                    rsvp = uiModel.rsvp?.mapRSVP(listener),
                    noSlotText = Strings["classroom_slot_status_no_slot"],
                    onLocation = locationNavigator::navigate,
                    modifier = Modifier.alpha(if (uiModel.isEnabled) 1.0f else DISABLED_ALPHA),
                    onClick = { listener?.onClassroomClick(uiModel.classroomId.toId()) }
                )
            }
        }
    }

    interface Listener {
        fun onClassroomClick(id: Id<Classroom>)
        fun onClassroomSlotClick(classroomId: Id<Classroom>, classroomSlotId: Id<ClassroomSlot>)
        fun onRSVPClick(slotId: Id<ClassroomSlot>, going: Boolean)
    }

    companion object {
        private const val DISABLED_ALPHA = 0.5f
    }
}

internal fun ClassroomUiModel.mapSlots(
    classroomId: Id<Classroom>,
    listener: ClassroomViewHolder.Listener?,
) =
    slots.map { slot ->
        UiClassroomUiModel.Slot(
            id = slot.classroomSlotId.toId(),
            title = slot.title,
            date = slot.dateText.orEmpty(),
            location = slot.location?.let {
                UiClassroomUiModel.Slot.Location(
                    icon = mapAddressIcon(slot),
                    address = it,
                    isVirtual = mapIsVirtual(slot)
                )
            },
            state = slot.actionType.map(slot.actionText) {
                listener?.onClassroomSlotClick(classroomId, slot.classroomSlotId.toId())
            }
        )
    }

internal fun ClassroomUiModel.RSVP.mapRSVP(
    listener: ClassroomViewHolder.Listener?
): UiClassroomUiModel.RSVP {
    return UiClassroomUiModel.RSVP(
        onYes = {
            selectedSlotId?.let {
                listener?.onRSVPClick(it.toId(), true)
            }
        },
        onNo = {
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
        // The source None becomes UNKNOWN. Because this when is an exhaustive expression, a new
        // source answer will not compile until it is mapped here.
        ClassroomUiModel.RSVP.Answer.None -> UiClassroomUiModel.RSVP.Answer.UNKNOWN
    }
}

/**
 * Both helpers switch on the same Type. An in-person slot gets the pin-location icon with
 * isVirtual false, and a virtual slot gets the link icon with isVirtual true.
 */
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
 * Primary and Secondary both produce WithAction with the same text and tap handler and differ only
 * in the button colors.
 */
private fun ClassroomUiModel.Slot.ActionType.map(
    text: String,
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

/**
 * Positive and Neutral share the check-circle icon and differ only in color. Negative uses the
 * cross icon in the error color.
 */
private fun ClassroomUiModel.Slot.ActionType.None.map(text: String) =
    when (type) {
        ClassroomUiModel.Slot.ActionType.None.Type.Positive ->
            UiClassroomUiModel.Slot.State.WithoutAction(
                text = text,
                icon = R.drawable.ic_check_circle,
                color = Colors.success
            )
        ClassroomUiModel.Slot.ActionType.None.Type.Neutral ->
            UiClassroomUiModel.Slot.State.WithoutAction(
                text = text,
                icon = R.drawable.ic_check_circle,
                color = Colors.onBackgroundSilver
            )
        ClassroomUiModel.Slot.ActionType.None.Type.Negative ->
            UiClassroomUiModel.Slot.State.WithoutAction(
                text = text,
                icon = R.drawable.ic_cross_slot,
                color = Colors.error
            )
    }
