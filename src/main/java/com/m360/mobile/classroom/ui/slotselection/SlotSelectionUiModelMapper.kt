/*
 * Turns a successful classroom-slots response into the Content state of the slot selection screen.
 * The public map builds the session summary, then maps each classroom and each of its slots. It
 * passes the classroom's full slot list down, so a slot's state can depend on the other slots in
 * that classroom. Each slot status goes to its own state builder. Only an open, not-registered
 * slot gets a tappable action, and that action calls onTapAction with the classroom and slot ids.
 */
package com.m360.mobile.classroom.ui.slotselection

import com.m360.mobile.classroom.core.entity.Classroom
import com.m360.mobile.classroom.core.entity.ClassroomSlot
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.core.interactor.GetClassroomSlotsInteractor
import com.m360.mobile.classroom.ui.ClassroomUiModel
import com.m360.mobile.classroom.ui.SessionSummaryUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.id.Id
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings

/**
 * classroomIdToScroll is copied unchanged into every Content built; onTapAction is captured only
 * by the tap lambda of register or switch actions.
 */
class SlotSelectionUiModelMapper(
    private val classroomIdToScroll: String?,
    private val onTapAction: (classroomId: Id<Classroom>, slotId: Id<ClassroomSlot>) -> Unit,
) {
    /**
     * Timestamp.now() is read separately for each flag, so hasStarted and hasEnded may see
     * slightly different instants.
     */
    fun map(response: GetClassroomSlotsInteractor.Response.Success): SlotSelectionUiModel.Content {
        // hasEnded is false when the session has no end date, because the null from let falls back
        // to true and is then negated; with an end date it turns true only once now is strictly
        // after it. isRefreshing is always false in content built here, and isDoneVisible is
        // delegated to shouldDisplayDone over the same classrooms.
        return SlotSelectionUiModel.Content(
            session = SessionSummaryUiModel(
                title = response.session.title,
                hasStarted = response.session.startDate <= Timestamp.now(),
                hasEnded = !(response.session.endDate?.let { endDate -> Timestamp.now() <= endDate } ?: true),
                timeBeforeStartingText = TimeToTextMapper().getDurationText(response.session.startDate, DurationTextMode.Medium),
                date = (response.session.startDate to response.session.endDate).mapPeriodWithMediumDates(),
            ),
            classroomIdToScroll = classroomIdToScroll,
            classrooms = response.classrooms.map { classroom ->
                map(classroom)
            },
            isRefreshing = false,
            isDoneVisible = shouldDisplayDone(response.classrooms),
        )
    }

    /**
     * isEnabled is always true here. isCalendarButtonEnabled means any slot is Enrolled; Attended, Missed
     * and Pending slots do not count.
     */
    private fun map(classroomSlots: ClassroomSlots): ClassroomUiModel =
        ClassroomUiModel(
            id = classroomSlots.classroomId,
            classroomTitle = classroomSlots.name,
            backgroundImage = Drawables.getRes("ic_classroom_logo"),
            isEnabled = true,
            isCalendarButtonEnabled = classroomSlots.slots.any { slot -> slot.status == ClassroomSlots.Slot.Status.Enrolled },
            slots = classroomSlots.slots.map { map(it, classroomSlots.slots) },
            rsvp = null,
            onTap = { },
        )

    /**
     * Each slot receives the whole sibling list so mapState can choose between register and switch
     * wording.
     */
    private fun map(slot: ClassroomSlots.Slot, classroomSlots: List<ClassroomSlots.Slot>): ClassroomUiModel.Slot =
        ClassroomUiModel.Slot(
            id = slot.id,
            title = slot.name,
            date = (slot.startDate to slot.endDate).mapClassroomSlotDates(),
            location = ClassroomUiModel.Slot.Location(
                icon = if (slot.isVirtual) {
                    // Virtual slots get a link icon and physical slots a location pin; the address
                    // is the slot's location in both cases.
                    Drawables.getRes("ic_link")
                } else {
                    Drawables.getRes("ic_pin_location")
                },
                address = slot.location,
                isVirtual = slot.isVirtual,
            // Location of a virtual slot is hidden until the user registers
            ).takeIf { !(slot.isVirtual && slot.status == ClassroomSlots.Slot.Status.NotRegistered) },
            state = mapState(slot, classroomSlots),
        )

    /**
     * The when has no else branch and lists five statuses, so a status added to the enum must be
     * mapped here before this compiles.
     */
    private fun mapState(
        slot: ClassroomSlots.Slot,
        classroomSlots: List<ClassroomSlots.Slot>,
    ): ClassroomUiModel.Slot.State = when (slot.status) {
        ClassroomSlots.Slot.Status.NotRegistered -> mapNotRegisteredState(classroomSlots, slot)
        ClassroomSlots.Slot.Status.Enrolled -> mapEnrolledState()
        ClassroomSlots.Slot.Status.Attended -> mapAttendedState()
        ClassroomSlots.Slot.Status.Missed -> mapMissedState()
        ClassroomSlots.Slot.Status.Pending -> mapPendingState()
    }

    /**
     * Fullness is checked first, so a full slot never offers an action, even when the user holds
     * another slot in the same classroom.
     */
    private fun mapNotRegisteredState(classroomSlots: List<ClassroomSlots.Slot>, slot: ClassroomSlots.Slot): ClassroomUiModel.Slot.State =
        if (slot.isFull) {
            mapNotRegisteredFullState()
        } else mapNotRegisteredAvailableState(classroomSlots, slot)

    /**
     * A full slot reuses the check-circle icon and silver color of the other status-only states;
     * only the text key differs.
     */
    private fun mapNotRegisteredFullState(): ClassroomUiModel.Slot.State.WithoutAction =
        ClassroomUiModel.Slot.State.WithoutAction(
            text = Strings.get("classroom_slot_status_full"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.onBackgroundSilver,
        )

    /**
     * The label reads switch when any other slot of the same classroom has a status other than
     * NotRegistered, and register otherwise. For example, with slot A Enrolled and slot B open, B
     * shows switch; when every slot is NotRegistered, each open slot shows register. The check
     * excludes the slot's own id.
     */
    private fun mapNotRegisteredAvailableState(
        classroomSlots: List<ClassroomSlots.Slot>,
        slot: ClassroomSlots.Slot,
    ): ClassroomUiModel.Slot.State.WithAction =
        ClassroomUiModel.Slot.State.WithAction(
            text = Strings.get(
                id = if (classroomSlots.any { it.id != slot.id && it.status != ClassroomSlots.Slot.Status.NotRegistered }) {
                    "classroom_slot_action_switch"
                } else "classroom_slot_action_register",
            ),
            textColor = Colors.onButtonPrimary,
            backgroundColor = Colors.buttonPrimary,
            onTap = {
                onTapAction(slot.classroomId, slot.id)
            },
        )

    /**
     * Enrolled slots are labelled with the registered text key.
     */
    private fun mapEnrolledState(): ClassroomUiModel.Slot.State.WithoutAction =
        ClassroomUiModel.Slot.State.WithoutAction(
            text = Strings.get("classroom_slot_status_registered"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.onBackgroundSilver,
        )

    private fun mapPendingState(): ClassroomUiModel.Slot.State.WithoutAction =
        ClassroomUiModel.Slot.State.WithoutAction(
            text = Strings.get("classroom_slot_status_pending"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.onBackgroundSilver,
        )

    /**
     * Attended slots use the completed text key.
     */
    private fun mapAttendedState(): ClassroomUiModel.Slot.State.WithoutAction =
        ClassroomUiModel.Slot.State.WithoutAction(
            text = Strings.get("classroom_slot_status_completed"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.onBackgroundSilver,
        )

    private fun mapMissedState(): ClassroomUiModel.Slot.State.WithoutAction =
        ClassroomUiModel.Slot.State.WithoutAction(
            text = Strings.get("classroom_slot_status_missed"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.onBackgroundSilver,
        )
}
