/*
 * Turns each classroom navigation request into an Android intent and starts it from the hosting
 * activity. `navigate` picks one private handler per navigation kind. The calendar, webinar and
 * map handlers build intents for outside apps and pass them to `tryToStartActivity`, which turns a
 * missing handler app into a log entry and a toast. The check-in and multi-sheet handlers start
 * this app's own attendance screens directly, and check-in first notifies the analytics, if any
 * were given.
 */
package com.m360.android.classroom.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.CalendarContract
import android.widget.Toast
import androidx.core.net.toUri
import com.m360.android.classroom.R
import com.m360.android.classroom.ui.view.attendancesheet.AttendanceSheetActivity
import com.m360.android.classroom.ui.view.multiattendancesheet.MultiAttendanceSheetsActivity
import com.m360.mobile.classroom.navigation.ClassroomNavigation
import com.m360.mobile.classroom.navigation.ClassroomNavigator
import com.m360.mobile.classroom.ui.ClassroomAnalytics
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

internal class ContextClassroomNavigator(
    private val context: Activity,
    private val classroomAnalytics: ClassroomAnalytics? = null,
) : ClassroomNavigator {
    override fun navigate(navigation: ClassroomNavigation) {
        when (navigation) {
            is ClassroomNavigation.AddCalendarEvent -> navigateToAddCalendarEvent(navigation)
            is ClassroomNavigation.Webinar -> navigateToWebinar(navigation)
            is ClassroomNavigation.Classroom -> navigateToClassroom(navigation)
            is ClassroomNavigation.CheckIn -> navigateToCheckIn(navigation)
            is ClassroomNavigation.MultiSheets -> navigateToMultiSheets(navigation)
        }
    }

    private fun navigateToAddCalendarEvent(navigation: ClassroomNavigation.AddCalendarEvent) {
        // Prefilled event insert: the calendar app shows the title, start, end, description and
        // location from the navigation, and the user confirms it there.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, navigation.title)
            .putExtra(CalendarContract.Events.DTSTART, navigation.startDate)
            .putExtra(CalendarContract.Events.DTEND, navigation.endDate)
            .putExtra(CalendarContract.Events.DESCRIPTION, navigation.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, navigation.location)
        tryToStartActivity(intent)
    }

    private fun navigateToWebinar(navigation: ClassroomNavigation.Webinar) {
        // Links without a scheme are opened as http
        val uri = navigation.url.toUri().takeIf { it.scheme != null }
            ?: navigation.url.let { "http://$it".toUri() }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        tryToStartActivity(intent)
    }

    private fun navigateToClassroom(navigation: ClassroomNavigation.Classroom) {
        val intent = getClassroomIntent(navigation.latitude, navigation.longitude, navigation.address)
        tryToStartActivity(intent)
    }

    /**
     * Only `ActivityNotFoundException` is caught here, so any other failure from `startActivity`
     * still propagates to the caller. The same browser-not-found message is shown for calendar,
     * webinar and map intents alike.
     */
    private fun tryToStartActivity(intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.log(e, Logger.Level.ERROR)
            Toast.makeText(context, R.string.classroom_browser_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a maps directions intent. For latitude "48.85" and longitude "2.35" the query is
     * "48.85,2.35". With no latitude, the address is URL-encoded, so "12 Main St" becomes
     * "12+Main+St", and a null address gives an empty query.
     */
    private fun getClassroomIntent(latitude: String?, longitude: String?, address: String?): Intent {
        // Coordinates take precedence over the address
        val query = when (latitude) {
            null -> try {
                URLEncoder.encode(address.orEmpty(), Charsets.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                // Encoding failures are reported, and the empty query still lets the maps intent
                // open with no destination.
                Logger.report(e)
                ""
            }

            else -> "$latitude,$longitude"
        }
        return Intent(Intent.ACTION_VIEW, "http://maps.google.com/maps?daddr=$query".toUri())
    }

    private fun navigateToCheckIn(navigation: ClassroomNavigation.CheckIn) {
        // Analytics receives the sheet id before the screen opens; it is skipped when the
        // navigator was built without analytics.
        classroomAnalytics?.onCheckInPageOpening(navigation.attendanceSheetId)
        val intent = AttendanceSheetActivity.createIntent(context, navigation.attendanceSheetId)
        // In-app activities are started without the not-found guard used for outside apps.
        context.startActivity(intent)
    }

    private fun navigateToMultiSheets(navigation: ClassroomNavigation.MultiSheets) {
        val intent = MultiAttendanceSheetsActivity.createIntent(
            context,
            navigation.classroomSlotId,
        )
        context.startActivity(intent)
    }
}
