/*
 * Checks SlotSelectionUiModelMapper on one classroom: a free slot offers registration, or a switch
 * when the user already holds another slot, while a full slot has no action. A virtual slot hides
 * its address, and holding a slot enables the calendar button. The map helper wraps slots in a
 * successful GetClassroomSlotsInteractor response and forwards taps to a callback with the raw
 * slot id.
 */
package com.m360.mobile.classroom.ui.slotselection

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.classroom.core.entity.ClassroomSlots
import com.m360.mobile.classroom.core.entity.PathSession
import com.m360.mobile.classroom.core.entity.ClassroomSlots.Slot.Status
import com.m360.mobile.classroom.core.interactor.GetClassroomSlotsInteractor
import com.m360.mobile.classroom.ui.ClassroomUiModel.Slot.State
import com.m360.mobile.id.Id
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration

@RunWith(RobolectricTestRunner::class)
class SlotSelectionUiModelMapperTest {

    /**
     * Every slot runs from one hour to two hours after epoch in "Room 1"; only id, status,
     * fullness and virtual flag vary.
     */
    private fun slot(id: String, status: Status, isFull: Boolean = false, isVirtual: Boolean = false) = ClassroomSlots.Slot(
        id = Id(id), classroomId = Id("room"), endDate = Timestamp(7_200_000), isVirtual = isVirtual, location = "Room 1",
        mediaIds = emptyList(), name = "Slot $id", reportedDuration = Duration.ZERO, startDate = Timestamp(3_600_000),
        team = emptyList(), isFull = isFull, status = status,
    )

    /**
     * The tap handler passes the raw slot id to onTap, and single() requires exactly one classroom
     * in the result.
     */
    private fun map(vararg slots: ClassroomSlots.Slot, onTap: (String) -> Unit = {}) =
        SlotSelectionUiModelMapper(null) { _, slotId -> onTap(slotId.raw) }.map(
            GetClassroomSlotsInteractor.Response.Success(
                PathSession("p", "Session", Timestamp(0), null),
                listOf(ClassroomSlots(Id("room"), "Room", slots.toList())),
            ),
        ).classrooms.single()

    @Test
    fun freeSlotsOfferRegisterFullOnesDoNotAndVirtualAddressesStayHidden() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext<Context>())
        Drawables.context = ApplicationProvider.getApplicationContext()
        var tapped: String? = null
        // The free slot is virtual and the other one is full, both not registered.
        val room = map(slot("free", Status.NotRegistered, isVirtual = true), slot("full", Status.NotRegistered, isFull = true)) { tapped = it }

        val free = room.slots[0].state as State.WithAction
        assertEquals(Strings["classroom_slot_action_register"], free.text)
        // A virtual slot has no location shown.
        assertNull(room.slots[0].location)
        // Tapping calls back with the slot's id.
        free.onTap()
        assertEquals("free", tapped)
        // The full slot shows its status without any action.
        assertEquals(Strings["classroom_slot_status_full"], (room.slots[1].state as State.WithoutAction).text)
    }

    @Test
    fun anotherSlotTakenTurnsRegisterIntoSwitchAndEnablesTheCalendar() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext<Context>())
        Drawables.context = ApplicationProvider.getApplicationContext()
        // The user is enrolled in "mine", so the free slot offers a switch instead of a
        // registration.
        val room = map(slot("free", Status.NotRegistered), slot("mine", Status.Enrolled))

        assertEquals(Strings["classroom_slot_action_switch"], (room.slots[0].state as State.WithAction).text)
        // A slot that is not virtual shows its address.
        assertEquals("Room 1", room.slots[0].location?.address)
        // Holding a slot in this classroom enables the calendar button.
        assertTrue(room.isCalendarButtonEnabled)
    }
}
