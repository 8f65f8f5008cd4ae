/*
 * Robolectric tests of a signed-in user's profile and what it opens: the name edit, password
 * change, achievements, certificates, external links and the manager's dashboard. ProfileJob gives
 * the two shared paths: myProfile from the portrait on home, and changePassword through Edit. The
 * tests check the texts shown, the screens reached, the intents sent to other apps and the
 * requests given to the download manager.
 */
package com.m360.android

import android.app.Activity
import android.app.DownloadManager
import com.m360.android.achievements.ui.list.AchievementsActivity
import com.m360.android.login.ui.login.LoginActivity
import com.m360.android.profile.myprofile.MyProfileActivity
import com.m360.android.ui.home.HomeActivity
import com.m360.mobile.deeplink.navigation.ExternalNavigation
import com.m360.mobile.deeplink.navigation.ExternalNavigator
import com.m360.mobile.managerdashboard.navigation.ManagerDashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import standin.host.Host

abstract class ProfileJob : StartJob() {
    /** The signed-in user's profile, opened from the portrait on home. */
    protected fun myProfile(password: String = "open-sesame-42", email: String = "learner@courses.example"): Activity =
        Host.clickDescribed(signIn(password, email), "Profile")

    /** Profile, Edit, Change password: the form with the current password and the new one twice. */
    protected fun changePassword(current: String, new: String): Activity {
        // The edit screen is reached from the profile by its content description, Edit.
        val edit = Host.clickDescribed(myProfile(), "Edit")
        val form = Host.click(edit, edit.getString(R.string.change_password))
        // The fields are filled by index: the current password first, then the new one and its
        // confirmation. The screen after save is returned whether the change succeeded or not.
        Host.type(form, 0, current)
        Host.type(form, 1, new)
        Host.type(form, 2, new)
        return Host.click(form, form.getString(R.string.change_my_password_save))
    }
}

class StartMyProfileTest : ProfileJob() {
    @Test
    fun `my profile shows my name, my achievements and the sections open to me`() {
        val profile = myProfile()
        assertTrue(profile is MyProfileActivity)
        val shown = Host.viewTexts(profile) + Host.texts(profile)
        // The message prints everything shown, so a missing label can be seen on failure.
        assertTrue(shown.toString(), listOf("Lea Learner", "Achievements", "External links", "Certificates", "Settings").all { it in shown })
    }
}

class StartEditProfileTest : ProfileJob() {
    @Test
    fun `a new name saved on the edit screen shows on my profile`() {
        val edit = Host.clickDescribed(myProfile(), "Edit")
        assertTrue(Host.texts(edit).toString(), listOf("Lea", "Learner").all { it in Host.texts(edit) })
        // Fields 0 and 1 hold the first and last names checked just above.
        Host.type(edit, 0, "Leonie")
        Host.type(edit, 1, "Lerner")
        // After saving, back leaves the edit screen. The profile is then taken from Host.results
        // and must show the new full name.
        Host.backKey(Host.click(edit, edit.getString(R.string.validate)))
        val profile = Host.results()
        assertTrue(profile is MyProfileActivity)
        assertTrue(Host.viewTexts(profile).toString(), "Leonie Lerner" in Host.viewTexts(profile))
    }
}

class StartChangePasswordTest : ProfileJob() {
    @Test
    fun `the new password is stored and signs in after a log out`() {
        val edit = changePassword("open-sesame-42", "brand-new-pass-7")
        // Settings is opened from the profile that back returns to.
        val settings = Host.clickView(Host.back(edit), "Settings")
        Host.click(settings, settings.getString(R.string.log_out))
        // Confirming log out in its dialog must land on the login screen.
        assertTrue(Host.clickDialog(settings.getString(R.string.ok)) is LoginActivity)
        // Reaching home with the new password shows it was kept.
        assertTrue(signIn("brand-new-pass-7") is HomeActivity)
    }
}

class StartWrongCurrentPasswordTest : ProfileJob() {
    @Test
    fun `a wrong current password is refused with the app's message`() {
        val form = changePassword("not-my-password", "brand-new-pass-7")
        // A count of exactly 1 also fails if the message shows twice.
        assertEquals(1, Host.texts(form).count { it == form.getString(R.string.error_incorrect_password) })
    }
}

class StartAchievementsTest : ProfileJob() {
    @Test
    fun `an achievement of my profile opens the list of my achievements`() {
        val profile = Host.frame(Host.frame(myProfile()))
        // Clicking one achievement, diligent, opens the whole list, which must also hold curious
        // and helping hand.
        val achievements = Host.clickView(profile, profile.getString(R.string.diligent))
        assertTrue(achievements is AchievementsActivity)
        val shown = Host.viewTexts(achievements)
        assertTrue(shown.toString(), listOf(R.string.curious, R.string.diligent, R.string.helping_hand).all { achievements.getString(it) in shown })
    }
}

class StartCertificatesTest : ProfileJob() {
    @Test
    fun `my certificate opens with its details and shares on LinkedIn`() {
        // LinkedIn is installed so the share has an app to go to.
        Host.install("com.linkedin.android")
        val certificates = Host.clickView(myProfile(), "Certificates")
        val detail = Host.click(certificates, "Onboarding certificate")
        assertTrue(Host.texts(detail).toString(), "Courses Example" in Host.texts(detail).joinToString())
        Host.click(detail, detail.getString(R.string.certification_detailed_linkedin_share_button_title))
        // Any intent sent to another app whose text names linkedin passes, whatever form the share
        // takes.
        assertTrue(Host.otherApps.toString(), Host.otherApps.any { "linkedin" in it.toString().lowercase() })
    }
}

class StartCertificateDownloadTest : ProfileJob() {
    @Test
    fun `my certificate downloads with my token, a file from another host without it`() {
        val detail = Host.click(Host.clickView(myProfile(), "Certificates"), "Onboarding certificate")
        Host.click(detail, detail.getString(R.string.certification_detailed_download_button_title))
        // The navigator is fetched from Koin with the detail activity as its parameter. A download
        // from another host is then started through it.
        get<ExternalNavigator>(ExternalNavigator::class.java, null) { parametersOf(detail) }
            .navigate(ExternalNavigation.Download("https://files.elsewhere.example/handbook.pdf"))
        val downloads = shadowOf(detail.getSystemService(DownloadManager::class.java))
        // For each download request, in order, the names of its headers.
        val headers = (0 until downloads.requestCount).map { id -> shadowOf(downloads.getRequest(id.toLong())).requestHeaders.map { it.first } }
        // The first request, the certificate, carries only Authorization. The second, from the
        // other host, carries no header at all.
        assertEquals(listOf(listOf("Authorization"), emptyList()), headers)
    }
}

class StartExternalLinksTest : ProfileJob() {
    @Test
    fun `my groups' links show and open in the browser`() {
        val links = Host.clickView(myProfile(), "External links")
        assertTrue(Host.texts(links).toString(), "Employee handbook" in Host.texts(links) && "Sales CRM" in Host.texts(links))
        Host.click(links, "Sales CRM")
        // Opening a link asks for confirmation before the browser.
        Host.clickOnDialog(links.getString(R.string.external_links_confirmation_open_in_browser))
        // The last intent sent out must carry the link's URL as its data.
        assertEquals("https://crm.courses.example", Host.otherApps.last().dataString)
    }
}

class StartManagerDashboardTest : ProfileJob() {
    @Test
    fun `the manager's dashboard shows the team's trainings and members`() {
        val home = signIn("coach-me-77", "trainer@courses.example")
        // The dashboard opens from a card on the trainer's home, found by its text.
        val dashboard = Host.click(home, "Completion over the last 12 months")
        assertTrue(dashboard is ManagerDashboardActivity)
        assertTrue(Host.texts(dashboard).toString(), listOf("Onboarding", "20% completion rate", "1 enrolled").all { it in Host.texts(dashboard) })
        val team = Host.click(dashboard, "Team")
        assertTrue(Host.texts(team).toString(), "Lea Learner" in Host.texts(team))
    }
}
