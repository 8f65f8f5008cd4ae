/*
 * Checks that a slot chosen in the enrolment plugin's page travels with the request and is stored.
 * The test opens the plugin, finds its WebView, starts the page and calls the request method over
 * the bridge.
 */
package com.m360.android

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.host.Host
import standin.host.callBridge
import standin.host.startPage

class StartEnrollmentPluginSlotsTest : CourseJob() {
    @Test
    fun `the enrolment plugin's page sends the chosen slot with the request, and it is stored`() {
        val path = openPath("Leadership track")
        val plugin = Host.click(Host.clickView(path, path.getString(R.string.register)), path.getString(R.string.registrationRequest))
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        val page = views(plugin.window.decorView).filterIsInstance<WebView>().first()
        Host.startPage(page)
        // The second argument maps each classroom id to its chosen slot id and adds a message,
        // unlike the null sent in StartEnrollmentPluginTest.
        Host.callBridge(page, "BridgeNative", "call", "backendServicesPluginInterface", "requestEnrollmentInSessionWithClassrooms",
            "[\"ps-course-leaders\",{\"selectedSlotIdByClassroomId\":{\"cl-course-lead\":\"sl-course-lead\"},\"message\":\"Ready\"}]", 1)
        val request = StandInBackend.state.find("enrollmentRequests", "ps-course-leaders-u-course-attendee")
        // The stored request must carry the chosen slot as classroomSlotId.
        assertTrue(request.toString(), request.toString().contains("\"classroomSlotId\":\"sl-course-lead\""))
    }
}
