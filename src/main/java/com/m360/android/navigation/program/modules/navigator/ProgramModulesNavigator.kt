/*
 * Turns program-module actions into Android intents and starts them from the injected activity
 * context: a calendar insert screen filled from a CalendarEvent, a view intent for a webinar link,
 * and a maps directions view for a classroom. For the classroom, it first picks a destination
 * string, then builds the view intent from it. The destination is the coordinates when a Geocode
 * exists, and otherwise the URL-encoded address.
 */
package com.m360.android.navigation.program.modules.navigator

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import com.m360.android.core.program.core.entity.Geocode
import com.m360.android.navigation.program.modules.ProgramModulesContract
import com.m360.android.navigation.program.modules.model.CalendarEvent
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Named

class ProgramModulesNavigator @Inject constructor(
    @Named("activity_context") private val context: Context,
) : ProgramModulesContract.Navigator {

    override fun routeToAddCalendarEvent(calendarEvent: CalendarEvent) {
        // Start and end are passed as epoch milliseconds through millis, which is the form the
        // calendar provider's DTSTART and DTEND extras take.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, calendarEvent.title)
            .putExtra(CalendarContract.Events.DTSTART, calendarEvent.startDate.millis)
            .putExtra(CalendarContract.Events.DTEND, calendarEvent.endDate.millis)
            .putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.location)
        context.startActivity(intent)
    }

    override fun routeToWebinar(url: String) {
        val uri = Uri.parse(url).takeIf { it.scheme != null } ?: Uri.parse("http://$url")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    override fun routeToClassroom(geocode: Geocode?, address: String?) {
        val intent = getClassroomIntent(geocode, address)
        context.startActivity(intent)
    }

    /**
     * Coordinates take priority over the address. With lat 48.1 and lng 2.3 the destination is
     * "48.1,2.3" and the address is ignored.
     */
    private fun getClassroomIntent(geocode: Geocode?, address: String?) = getAddressIntent(
        location = when (geocode) {

            // With no geocode, a null address becomes an empty string, and the text is
            // form-encoded (a space becomes +, a comma %2C) so it fits in a query parameter. If
            // encoding throws, the destination is empty.
            null -> try {
                URLEncoder.encode(address.orEmpty(), "utf-8")
            } catch (e: UnsupportedEncodingException) {
                ""
            }

            else -> "${geocode.lat},${geocode.lng}"
        }
    )

    private fun getAddressIntent(location: String): Intent {
        // The location is inserted as is, so callers must pass it already encoded or as plain
        // coordinates.
        val uri = Uri.parse("http://maps.google.com/maps?daddr=$location")
        return Intent(Intent.ACTION_VIEW, uri)
    }
}
