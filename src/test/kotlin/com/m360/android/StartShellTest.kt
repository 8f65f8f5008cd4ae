/*
 * Covers the home shell: the inbox badge, the forced update screen, the group switch, the profile
 * button, deep links, the legal consent dialog, push intents and settings. badgeOf reads a tab's
 * badge from the order of the screen's texts. The consent tests work on the dialog itself through
 * Robolectric's ShadowDialog, clicking its views and checking the backend's user record.
 */
package com.m360.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.m360.android.mygroups.ui.mygroups.MyGroupsActivity
import com.m360.android.profile.myprofile.MyProfileActivity
import com.m360.android.ui.appupdate.AppUpdateActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.android.ui.landing.view.LandingActivity
import com.m360.android.util.NotificationCenterImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.clickDialogView

/** The badge a home tab shows: the text drawn just before the tab's name in the tab bar. */
private fun badgeOf(screen: Activity, tab: String): String? = Host.texts(screen).let { it.getOrNull(it.lastIndexOf(tab) - 1) }

class StartInboxTest : StartJob() {
    @Test
    fun `the inbox lists the notifications and reading one lowers the tab's count`() {
        val home = signIn("open-sesame-42")
        val inbox = Host.click(home, home.getString(R.string.menu_inbox))
        assertTrue(Host.texts(inbox).containsAll(listOf("Reply", "Like", "Mention")))
        // badgeOf takes the text just before the last "Inbox", so the badge must be drawn right
        // before the tab name.
        assertEquals("2", badgeOf(inbox, "Inbox"))
        // Opening one notification and coming back lowers the badge by one, from 2 to 1.
        val back = Host.back(Host.click(inbox, "Reply"))
        assertEquals("1", badgeOf(back, "Inbox"))
    }
}

class StartAppUpdateTest : StartJob() {
    @Test
    fun `a platform that asks for a newer app shows the update screen`() {
        signIn("old-version-7", "legacy@courses.example")
        // The update screen must be the topmost activity that is not finishing.
        assertTrue(Host.activities.last { !it.isFinishing } is AppUpdateActivity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The alert's message must equal the app's version string, read from the dialog's own
        // context.
        assertEquals(dialog.context.getString(R.string.alert_api_version), org.robolectric.Shadows.shadowOf(dialog).message.toString())
    }
}

class StartGroupSwitchTest : StartJob() {
    @Test
    fun `the group switcher changes the group and what the inbox shows`() {
        val home = signIn("open-sesame-42")
        val inbox = Host.click(home, home.getString(R.string.menu_inbox))
        // The home label on the inbox screen opens the group switcher.
        val menu = Host.click(inbox, home.getString(R.string.home))
        val sales = Host.click(menu, "Sales team")
        // After the switch, the inbox shows only the chosen group's notifications.
        assertTrue("Like" in Host.texts(sales) && "Reply" !in Host.texts(sales))
        // The badge is recounted for the chosen group.
        assertEquals("1", badgeOf(sales, "Inbox"))
    }
}

class StartProfileButtonTest : StartJob() {
    @Test
    fun `the profile button opens my profile`() {
        val home = signIn("open-sesame-42")
        assertTrue(Host.clickDescribed(home, home.getString(R.string.menu_profile)) is MyProfileActivity)
    }
}

class StartDeepLinkTest : StartJob() {
    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.courses.example$path"))

    @Test
    fun `a link asks a signed-out user to log in, then opens its screen, and links open theirs when signed in`() {
        // Launched while signed out, the link first shows the login prompt for links.
        val login = Host.launch(link("/profile/workspace"))
        assertTrue(login.getString(R.string.log_in_to_continue_with_link_title) in Host.texts(login))
        val form = Host.click(login, login.getString(R.string.log_in))
        Host.type(form, 0, "learner@courses.example")
        Host.type(form, 1, "open-sesame-42")
        val home = Host.click(form, form.getString(R.string.log_in))
        // After the log-in, the home screen with its work tab must appear.
        assertTrue(home is HomeActivity && home.getString(R.string.menu_work) in Host.texts(home))
        // The catalog link lands on HomeActivity with the home label shown exactly twice.
        assertTrue(Host.launch(link("/catalog")).let { it is HomeActivity && Host.texts(it).count { t -> t == it.getString(R.string.home) } == 2 })
        assertTrue(Host.launch(link("/profile/activity")) is MyProfileActivity)
        assertTrue(Host.launch(link("/groups")) is MyGroupsActivity)
    }
}

class StartLegalConsentTest : StartJob() {
    @Test
    fun `a user who has not agreed to the legal texts is asked, and agreeing is kept`() {
        // The consent account is used, and the latest dialog shown is the consent dialog read
        // below.
        signIn("agree-to-terms-3", "consent@courses.example", answer = false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val boxes = dialog.findViewById<LinearLayout>(R.id.check_box_container)!!
        // One row per legal text; in each row, child 0 is its check box.
        assertEquals(3, boxes.childCount)
        (0 until boxes.childCount).forEach { (boxes.getChildAt(it) as ViewGroup).getChildAt(0).performClick() }
        // Host.settle() comes after the confirm, so the backend write has happened before the user
        // record is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertTrue(!dialog.isShowing && StandInBackend.state.find("users", "u-consent-1")!!.string("agreedToPrivacyPolicyAt") != null)
        // Signed out and in again, the agreement is read back and nothing is asked.
        val home = Host.launch()
        val settings = Host.clickView(Host.clickDescribed(home, home.getString(R.string.menu_profile)), home.getString(R.string.profile_settings))
        Host.click(settings, settings.getString(R.string.log_out))
        Host.clickDialog(settings.getString(R.string.ok))
        assertTrue(signIn("agree-to-terms-3", "consent@courses.example") is HomeActivity)
        // On the second sign-in the agreement is already stored, so no AlertDialog is showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog && it.isShowing })
    }
}

class StartLegalConsentUntickedTest : StartJob() {
    @Test
    fun `Confirm stays disabled until every legal text is ticked`() {
        signIn("agree-to-terms-3", "consent@courses.example", answer = false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val boxes = dialog.findViewById<LinearLayout>(R.id.check_box_container)!!
        // Reads each row's check box id, so the boxes can be clicked through Host.clickDialogView.
        val ids = (0 until boxes.childCount).map { (boxes.getChildAt(it) as ViewGroup).getChildAt(0).id }
        // Every box but the last is ticked; one missing tick keeps Confirm disabled and the dialog
        // open.
        ids.dropLast(1).forEach { Host.clickDialogView(it) }
        assertTrue(!dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled && dialog.isShowing)
        Host.clickDialogView(ids.last())
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
    }
}

class StartPushTest : StartJob() {
    @Test
    fun `opening a received notification opens its target`() {
        signIn("open-sesame-42")
        val application = RuntimeEnvironment.getApplication()
        // The intent the push SDK hands the app for a tapped notification: the landing screen with the notification's link and payload.
        val push = Intent(application, LandingActivity::class.java).setData(Uri.parse("https://app.courses.example/profile/activity"))
            .putExtra("batchPushPayload", Bundle()).putExtra(NotificationCenterImpl.PUSH_CHANNEL_EXTRA, "social_channel")
        // The landing screen passes the link on, so the profile's activity screen ends up on top.
        val top = Host.launch(push)
        assertTrue(top is MyProfileActivity)
    }
}

class StartUserSettingsTest : StartJob() {
    @Test
    fun `the setting the screen offers is changed and kept, under the app's version`() {
        val home = signIn("open-sesame-42")
        val profile = Host.clickDescribed(home, home.getString(R.string.menu_profile))
        val settings = Host.clickView(profile, profile.getString(R.string.profile_settings))
        // The settings screen shows the app's version line.
        assertTrue(Host.texts(settings).toString(), "Version 7.9.0" in Host.texts(settings))
        val externalLinks = settings.getString(R.string.automatically_open_external_link)
        // The switch state is read before the tap; after reopening Settings it must be the
        // opposite, so the change is kept beyond that one screen.
        val before = Host.isOn(settings, externalLinks)
        Host.click(settings, externalLinks)
        val again = Host.clickView(Host.back(settings), profile.getString(R.string.profile_settings))
        assertEquals(!before, Host.isOn(again, externalLinks))
    }
}
