/*
 * Contract for the program modules screen, split into a presenter for user actions, a view that
 * renders state and prompts the user, and a navigator that performs routes. Webinar and classroom
 * redirections are round trips: each askForRedirection call on the view pairs with an
 * onRedirection...Confirmed call on the presenter that takes the same arguments.
 */
package com.m360.android.navigation.program.modules

import com.m360.android.navigation.program.modules.model.CalendarEvent
import com.m360.android.navigation.program.modules.model.ProgramModulesUiModel
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.program.core.entity.Geocode
import com.m360.mobile.util.Either

interface ProgramModulesContract {

    interface Presenter {
        /**
         * The initial module is picked either by course id (String) or by module position (Int);
         * currentItem may be null.
         */
        fun start(programId: String, courseIdOrModulePosition: Either<String, Int>, currentItem: Int?)
        fun onLanguageSelected(language: String)
        fun onStartModule(uiModel: ClassroomUiModel)
        fun onAddToCalendar(uiModel: ClassroomUiModel)
        fun onRedirectionToWebinarConfirmed(url: String)
        fun onRedirectionToClassroomConfirmed(geocode: Geocode?, address: String?)
    }

    interface View {
        fun setUiModel(uiModel: ProgramModulesUiModel)
        fun showError(error: String)
        fun askForRedirectionToWebinar(url: String)
        fun askForRedirectionToClassroom(geocode: Geocode?, address: String?)
    }

    interface Navigator {
        fun routeToAddCalendarEvent(calendarEvent: CalendarEvent)
        fun routeToWebinar(url: String)
        /**
         * Takes the android core Geocode, unlike the View and Presenter, which use the mobile
         * program Geocode, so callers may need to convert between the two.
         */
        fun routeToClassroom(geocode: com.m360.android.core.program.core.entity.Geocode?, address: String?)
    }
}
