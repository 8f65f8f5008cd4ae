/*
 * Follows an attendee through classroom and path enrolment: choosing and switching slots, checking
 * in with a code, answering an invitation, opening a step's directions, signing up to a session
 * and sending an enrolment request through a plugin page's bridge. CourseJob opens a named path
 * from home and supplies helpers that swipe to an item, tap a button beside it, type a code digit
 * by digit and read a record's user list. Each test checks the screen reached, then the matching
 * change in StandInBackend.state.
 */
package com.m360.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.m360.android.classroom.ui.slotselection.SlotSelectionActivity
import com.m360.android.classroom.ui.view.attendancesheet.AttendanceSheetActivity
import com.m360.android.classroom.ui.view.multiattendancesheet.MultiAttendanceSheetsActivity
import com.m360.android.externalplugin.ui.ExternalPluginActivity
import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.path.ui.sessionselection.view.SessionSelectionActivity
import com.m360.android.path.ui.steps.PathStepsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.strings
import standin.host.Host
import standin.host.callBridge
import standin.host.clickBeside
import standin.host.lastScript
import standin.host.startPage
import standin.host.swipeIntoSight
import standin.host.swipeTo
import standin.host.tap

/** The attendee's path from home: Sales workshop (three classroom days), Negotiation path (open to sign up), Leadership track (managers approve). */
abstract class CourseJob : StartJob() {
    /**
     * Signs the attendee in, finds the path card on home or on See all, and fails unless the
     * path's description screen opens.
     */
    protected fun openPath(name: String): Activity {
        val home = Host.frame(signIn("sign-me-in-5", "attendee@courses.example"))
        // My work shows the first assigned paths, a row the user swipes to the card; See all lists every one.
        val paths = if (Host.viewTexts(home).contains(name)) home else Host.frame(Host.click(home, home.getString(R.string.see_all)))
        // Scrolling brings the row into view and swiping brings the card into the row; tapping
        // before either could miss the card.
        val path = Host.frame(Host.tap(Host.swipeIntoSight(Host.scrollTo(paths, name), name), name))
        assertTrue(path is PathDescriptionActivity)
        return path
    }

    /**
     * Reads a string list field of one record, "users" by default; attendance sheets keep theirs
     * under "present". A missing record fails through !!.
     */
    protected fun usersOf(collection: String, id: String, key: String = "users") = StandInBackend.state.find(collection, id)!!.strings(key)

    /** Whether the screen shows [text] (buttons show theirs in capitals). */
    protected fun shows(screen: Activity, text: String) = Host.texts(screen).any { it.equals(text, ignoreCase = true) }

    /** Taps [button] in the item showing [item], swiped to first. */
    protected fun tapIn(screen: Activity, item: String, button: String) = Host.clickBeside(Host.swipeTo(screen, item), item, button)

    /** Types the digits of [code] into the code fields of the check-in screen. */
    protected fun typeCode(screen: Activity, code: String) = code.forEachIndexed { index, digit -> Host.type(screen, index, digit.toString()) }
}

class StartClassroomSlotTest : CourseJob() {
    @Test
    fun `a classroom's slot is chosen, then switched for another`() {
        val path = openPath("Sales workshop")
        val slots = tapIn(path, "Morning group", path.getString(R.string.classroom_slot_action_register))
        assertTrue(slots is SlotSelectionActivity)
        assertTrue(Host.texts(slots).containsAll(listOf("January class", "Selling basics", "Morning group", "Afternoon group")))
        // Registering from the slot screen stores the attendee in the morning slot and relabels
        // its button as switch.
        val registered = tapIn(slots, "Morning group", slots.getString(R.string.classroom_slot_action_register))
        assertTrue(shows(registered, slots.getString(R.string.classroom_slot_action_switch)))
        assertEquals(listOf("u-course-attendee"), usersOf("classroomSlots", "sl-course-basics-am"))
        // Switching moves the attendee, so the afternoon slot gains the id and the morning slot's
        // list becomes empty.
        val switched = tapIn(registered, "Afternoon group", slots.getString(R.string.classroom_slot_action_switch))
        assertEquals(listOf("u-course-attendee"), usersOf("classroomSlots", "sl-course-basics-pm"))
        assertEquals(emptyList<String>(), usersOf("classroomSlots", "sl-course-basics-am"))
        assertTrue(shows(switched, slots.getString(R.string.classroom_slot_status_registered)))
    }
}

class StartCheckInTest : CourseJob() {
    @Test
    fun `the learner checks in to the slot's attendance sheet with its code`() {
        val path = openPath("Sales workshop")
        val sheet = tapIn(path, "Pitch morning", path.getString(R.string.classroom_slot_action_check_in))
        assertTrue(sheet is AttendanceSheetActivity)
        // The sheet's accepted code; StartWrongCheckInCodeTest types a refused one into the same
        // fields.
        typeCode(sheet, "4821")
        val done = Host.click(sheet, sheet.getString(R.string.attendance_sheet_button_title))
        // The congratulation title is formatted with the attendee's display name.
        assertTrue(shows(done, sheet.getString(R.string.attendance_sheet_congrats_title, "Ada Attendee")))
        assertEquals(listOf("u-course-attendee"), usersOf("attendanceSheets", "as-course-pitch", "present"))
    }
}

class StartWrongCheckInCodeTest : CourseJob() {
    @Test
    fun `a wrong check-in code is refused with the app's message`() {
        val path = openPath("Sales workshop")
        val sheet = tapIn(path, "Pitch morning", path.getString(R.string.classroom_slot_action_check_in))
        typeCode(sheet, "1111")
        val refused = Host.click(sheet, sheet.getString(R.string.attendance_sheet_button_title))
        assertTrue(shows(refused, sheet.getString(R.string.attendance_sheet_invalid_code)))
        // A refused code leaves the sheet's present list empty.
        assertEquals(emptyList<String>(), usersOf("attendanceSheets", "as-course-pitch", "present"))
    }
}

class StartRsvpTest : CourseJob() {
    @Test
    fun `the invitation to a registered slot is answered and the answer is stored`() {
        val path = openPath("Sales workshop")
        // Before answering, the item already shows the going label, as the slot is one the
        // attendee is registered to.
        assertTrue(shows(Host.swipeTo(path, "Pitch morning"), path.getString(R.string.classroom_slot_rsvp_going)))
        tapIn(path, "Pitch morning", path.getString(R.string.classroom_slot_rsvp_yes))
        // The rsvps field is read as JSON text, so the check looks for the literal "going":"yes"
        // pair.
        val answer = StandInBackend.state.find("classroomSlots", "sl-course-pitch")!!["rsvps"].toString()
        assertTrue(answer, answer.contains("\"going\":\"yes\""))
    }
}

class StartPathStepTest : CourseJob() {
    @Test
    fun `a classroom step opens on its own, its directions in the maps app`() {
        val path = openPath("Sales workshop")
        // The step is reached by swiping to it on the path screen and opens in its own steps
        // activity.
        val step = Host.click(Host.swipeTo(path, "Pitch day"), "Pitch day")
        assertTrue(step is PathStepsActivity)
        assertTrue(Host.texts(step).containsAll(listOf("Pitch day", "Room 2, 1 Harbour Street")))
        Host.clickView(step, step.getString(R.string.itinerary))
        // single() requires exactly one launch of an outside app; its data carries the step's
        // address, spaces as +, in the daddr parameter.
        assertTrue(Host.otherApps.single().data.toString().contains("daddr=Room+2"))
    }
}

class StartSessionSelfEnrolmentTest : CourseJob() {
    @Test
    fun `the learner signs up to a path's open session, then chooses a slot`() {
        val path = openPath("Negotiation path")
        val sessions = Host.clickView(path, path.getString(R.string.register))
        assertTrue(sessions is SessionSelectionActivity)
        assertTrue(Host.texts(sessions).containsAll(listOf("Spring cohort", "Closing deals")))
        // Registering to the session adds the attendee to its users and leads on to its slots.
        val slots = Host.click(sessions, sessions.getString(R.string.register))
        assertTrue(slots is SlotSelectionActivity)
        assertEquals(listOf("u-course-attendee"), usersOf("pathSessions", "ps-course-negotiation"))
        val registered = tapIn(slots, "Deal clinic", slots.getString(R.string.classroom_slot_action_register))
        assertTrue(shows(registered, slots.getString(R.string.classroom_slot_status_registered)))
        assertEquals(listOf("u-course-attendee"), usersOf("classroomSlots", "sl-course-deals"))
    }
}

class StartMultiCheckInTest : CourseJob() {
    @Test
    fun `a slot with two attendance sheets lists them and checks in to the first`() {
        val path = openPath("Sales workshop")
        // A slot with two sheets opens the list screen, where a slot with one opens the sheet
        // itself as in StartCheckInTest.
        val sheets = tapIn(path, "Review fortnight", path.getString(R.string.classroom_slot_action_check_in))
        assertTrue(sheets is MultiAttendanceSheetsActivity)
        assertTrue(Host.texts(sheets).containsAll(listOf("First week", "Second week")))
        val checkIn = sheets.getString(R.string.classroom_slot_action_check_in)
        typeCode(tapIn(sheets, "First week", checkIn), "1357")
        tapIn(sheets, "First week", checkIn)
        assertEquals(listOf("u-course-attendee"), usersOf("attendanceSheets", "as-course-review-1", "present"))
        // Only the sheet checked in to records the attendee; the second sheet's list stays empty.
        assertEquals(emptyList<String>(), usersOf("attendanceSheets", "as-course-review-2", "present"))
    }
}


/**
 * The plugin's page is driven through the bridge: two native calls over BridgeNative, then a
 * message to parent that leads back to the path's description.
 */
class StartEnrollmentPluginTest : CourseJob() {
    @Test
    fun `a session that managers approve opens the enrolment plugin, whose page gets the app's answers`() {
        val path = openPath("Leadership track")
        val sessions = Host.clickView(path, path.getString(R.string.register))
        val plugin = Host.click(sessions, sessions.getString(R.string.registrationRequest))
        assertTrue(plugin is ExternalPluginActivity)
        val page = plugin.find<WebView>()
        // The page opens on the plugin's enrollment route, with the path and session ids in the
        // query after the #.
        assertTrue(page.url!!.endsWith("/plugin-hosting/acme/#/enrollment?pathId=pa-course-leaders&sessionId=ps-course-leaders"))
        Host.startPage(page)
        // Arguments travel as a JSON array string; here the session id alone.
        Host.callBridge(page, "BridgeNative", "call", "backendServicesPluginInterface", "fetchPathSession", "[\"ps-course-leaders\"]", 0)
        // The app answers by running script in the page, so the session's cohort name must appear
        // in the last script run.
        assertTrue(Host.lastScript(page), Host.lastScript(page).contains("Leaders cohort"))
        // A null second argument sends the request with no slot choice;
        // StartEnrollmentPluginSlotsTest sends one.
        Host.callBridge(page, "BridgeNative", "call", "backendServicesPluginInterface", "requestEnrollmentInSessionWithClassrooms", "[\"ps-course-leaders\",null]", 1)
        assertTrue(StandInBackend.state.find("enrollmentRequests", "ps-course-leaders-u-course-attendee") != null)
        assertTrue(Host.callBridge(page, "parent", "postMessage", "plugin:enrollment-completed") is PathDescriptionActivity)
    }

    /**
     * Flattens the view tree depth first, each parent before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns the first view of type T in that order; an activity without one throws
     * NoSuchElementException.
     */
    private inline fun <reified T : View> Activity.find(): T = views(window.decorView).filterIsInstance<T>().first()
}

