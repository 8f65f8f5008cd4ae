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

/** The badge a home tab shows: the text drawn just before the tab's name in the tab bar. */
private fun badgeOf(screen: Activity, tab: String): String? = Host.texts(screen).let { it.getOrNull(it.lastIndexOf(tab) - 1) }

class StartAppUpdateTest : StartJob() {
    @Test
    fun `a platform that asks for a newer app shows the update screen`() {
        signIn("old-version-7", "legacy@courses.example")
        assertTrue(Host.activities.last { !it.isFinishing } is AppUpdateActivity)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(dialog.context.getString(R.string.alert_api_version), org.robolectric.Shadows.shadowOf(dialog).message.toString())
    }
}

class StartLegalConsentTest : StartJob() {
    @Test
    fun `a user who has not agreed to the legal texts is asked, and agreeing is kept`() {
        signIn("agree-to-terms-3", "consent@courses.example")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val boxes = dialog.findViewById<LinearLayout>(R.id.check_box_container)!!
        assertEquals(3, boxes.childCount)
        (0 until boxes.childCount).forEach { (boxes.getChildAt(it) as ViewGroup).getChildAt(0).performClick() }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle()
        assertTrue(!dialog.isShowing && StandInBackend.state.find("users", "u-consent-1")!!.string("agreedToPrivacyPolicyAt") != null)
    }
}
