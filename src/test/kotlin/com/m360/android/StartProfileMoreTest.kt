/*
 * Covers a trainer's dashboard and a learner's profile pictures. dashboard signs the trainer in
 * and opens the dashboard from the completion summary. The dashboard tests apply enrollment
 * filters, send a reminder for a path and open a team member's trainings, checking screen texts
 * and, for the reminder, the stored record. The picture tests start from ProfileJob.myProfile,
 * pick a file from StandInBackend's data directory, and check either the banner size message or
 * the user's new portrait media.
 */
package com.m360.android

import android.app.Activity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.pickPicture
import standin.host.tapPicture

abstract class DashboardJob : ProfileJob() {
    /** The manager's dashboard, opened from the summary on My work. */
    protected fun dashboard(): Activity = Host.click(signIn("coach-me-77", "trainer@courses.example"), "Completion over the last 12 months")
}

class StartDashboardFiltersTest : DashboardJob() {
    @Test
    fun `the self-enrolled filter leaves no training, and clearing it brings the team's back`() {
        // The filters open from the dashboard's Filters action, and every later click goes to this
        // same activity.
        val dashboard = dashboard().let { Host.clickDescribed(it, it.getString(R.string.action_filters)) }
        // Enrollment is opened and self-enrolled picked. Done closes the choice and Apply filters
        // the list.
        Host.click(dashboard, dashboard.getString(R.string.dashboard_filters_enrollment_title))
        Host.click(dashboard, dashboard.getString(R.string.dashboard_filters_enrollment_self_enrolled))
        Host.click(dashboard, dashboard.getString(R.string.action_done))
        Host.click(dashboard, dashboard.getString(R.string.action_apply))
        // With self-enrolled applied, the empty description shows and Onboarding is gone. Clear
        // filters must bring Onboarding back.
        assertTrue(Host.texts(dashboard).toString(), dashboard.getString(R.string.dashboard_empty_description) in Host.texts(dashboard) && "Onboarding" !in Host.texts(dashboard))
        Host.click(dashboard, dashboard.getString(R.string.action_clear_filters))
        assertTrue(Host.texts(dashboard).toString(), "Onboarding" in Host.texts(dashboard))
    }
}

class StartDashboardAssignedFilterTest : DashboardJob() {
    @Test
    fun `the assigned filter keeps every training of the team, and they show again`() {
        val dashboard = dashboard().let { Host.clickDescribed(it, it.getString(R.string.action_filters)) }
        Host.click(dashboard, dashboard.getString(R.string.dashboard_filters_enrollment_title))
        Host.click(dashboard, dashboard.getString(R.string.dashboard_filters_enrollment_assigned))
        Host.click(dashboard, dashboard.getString(R.string.action_done))
        Host.click(dashboard, dashboard.getString(R.string.action_apply))
        // With assigned applied, both Onboarding and its 20% completion rate must show.
        assertTrue(Host.texts(dashboard).toString(), listOf("Onboarding", "20% completion rate").all { it in Host.texts(dashboard) })
    }
}

class StartDashboardRemindersTest : DashboardJob() {
    @Test
    fun `a reminder to the path's unfinished learner is sent and stored`() {
        val path = Host.click(dashboard(), "Onboarding")
        assertTrue(Host.texts(path).toString(), "Lea Learner" in Host.texts(path))
        // Sending takes a second step, the confirmation, after which the screen reads 1 reminder
        // sent.
        Host.click(path, path.getString(R.string.send_reminders_title))
        Host.click(path, path.getString(R.string.action_confirm))
        assertTrue(Host.texts(path).toString(), "1 reminder sent" in Host.texts(path))
        // single() fails unless exactly one reminder was stored.
        val reminder = StandInBackend.state.all("reminders").single()
        // The learner's id is searched for anywhere in the record's text, not in a named field.
        assertTrue(reminder.toString(), reminder.string("from") == "u-trainer-1" && reminder.string("trainingId") == "pa-onboarding" && "u-learner-1" in reminder.toString())
    }
}

class StartMemberTrainingsTest : DashboardJob() {
    @Test
    fun `a member of the team shows her trainings and a path's steps`() {
        val team = Host.click(dashboard(), "Team")
        val member = Host.click(team, "Lea Learner")
        assertTrue(Host.texts(member).toString(), "Onboarding" in Host.texts(member))
        Host.click(member, "Onboarding")
        // Each step only has to appear inside some dialog text, while "40% completion" must be a
        // whole dialog text.
        assertTrue(Host.dialogTexts().toString(), listOf("Welcome aboard", "Safety first").all { step -> Host.dialogTexts().any { step in it } } && "40% completion" in Host.dialogTexts())
    }
}

class StartBannerSizeTest : ProfileJob() {
    @Test
    fun `a picture too small for the banner is refused with the app's message`() {
        // tapPicture picks among the pictures described User banner by index: 0 here, and 1 in
        // StartPortraitTest.
        val edit = Host.tapPicture(Host.clickDescribed(myProfile(), "Edit"), "User banner", 0)
        // This is the same me-harbour.png that StartPortraitTest uses as a portrait, and here it
        // must be refused with the banner size message.
        Host.pickPicture(File(StandInBackend.state.dataDir, "medias/me-harbour.png"))
        assertTrue(Host.texts(edit).toString(), edit.getString(R.string.error_banner_size_incorrect) in Host.texts(edit))
    }
}

class StartPortraitTest : ProfileJob() {
    @Test
    fun `a picture picked for my portrait is uploaded and becomes my portrait`() {
        val edit = Host.tapPicture(Host.clickDescribed(myProfile(), "Edit"), "User banner", 1)
        Host.pickPicture(File(StandInBackend.state.dataDir, "medias/me-harbour.png"))
        // The portrait's media id is read from the image field of u-learner-1. That media's name
        // must be me-harbour.
        val portrait = StandInBackend.state.find("users", "u-learner-1")!!.string("image")
        assertTrue(Host.texts(edit).toString(), StandInBackend.state.find("medias", portrait.orEmpty())?.string("name") == "me-harbour")
    }
}
