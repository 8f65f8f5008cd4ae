package com.m360.android

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.m360.android.externalplugin.ui.ExternalPluginActivity
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import standin.backend.strings
import standin.host.Host
import standin.host.callBridge
import standin.host.installBrowser
import standin.host.lastScript
import standin.host.network
import standin.host.publishRemoteConfig
import standin.host.startPage
import standin.host.storage
import standin.host.swipeUpTo
import standin.host.tap

/** Jobs that a company's Remote Config server turns on: each test publishes its keys before the app starts. */
abstract class RemoteConfigJob : StartJob() {
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    protected fun Activity.webView(): WebView = views(window.decorView).filterIsInstance<WebView>().first()

    /** The trainer's My classrooms plugin page, opened from my profile, with the app's bridge in place. */
    protected fun myClassrooms(): WebView {
        val address = "https://app.courses.example:${StandInBackend.port}/plugins/my-classrooms/#/attendance"
        Host.publishRemoteConfig(mapOf("myclassrooms_isEnabled" to "true", "myclassrooms_pluginUrl" to address))
        val profile = Host.clickDescribed(signIn("coach-me-77", "trainer@courses.example"), "Profile")
        val plugin = Host.clickView(profile, profile.getString(R.string.profile_my_classrooms))
        assertTrue(plugin is ExternalPluginActivity)
        val page = plugin.webView()
        assertEquals(address, page.url)
        Host.startPage(page)
        return page
    }

    /** The page checks [learnerId] in on the clinic's sheet with the learner's signature drawn on it. */
    protected fun checkIn(page: WebView, learnerId: String) =
        Host.callBridge(page, "BridgeNative", "call", "backendServicesPluginInterface", "checkIn", "[\"as-trainer-coaching\",\"$learnerId\",\"data:image/png;base64,iVBORw0KGgo=\"]", 1)

    protected val trainingNeeds = "https://app.courses.example:${StandInBackend.port}/plugins/training-needs/#/survey"

    /** The learner taps the Discover carousel's slide that links to the Training Needs page. */
    protected fun tapTrainingNeeds(): Activity {
        val home = signIn("open-sesame-42")
        val discover = Host.swipeUpTo(Host.frame(Host.click(home, home.getString(R.string.menu_discover))), "Tell us what you need to learn")
        return Host.click(discover, "Tell us what you need to learn")
    }

    protected fun present() = StandInBackend.state.find("attendanceSheets", "as-trainer-coaching")!!.strings("present")
}

class StartAccountDeletionTest : RemoteConfigJob() {
    @Test
    fun `settings offer the account deletion, which opens the published address in the browser`() {
        Host.publishRemoteConfig(mapOf("account_deletion_url" to "https://accounts.courses.example/delete-my-account"))
        val profile = Host.clickDescribed(signIn("open-sesame-42"), "Profile")
        val settings = Host.clickView(profile, profile.getString(R.string.profile_settings))
        Host.click(settings, settings.getString(R.string.delete_account_settings))
        assertEquals("https://accounts.courses.example/delete-my-account", Host.otherApps.last().dataString)
    }
}

class StartTrainingNeedsTest : RemoteConfigJob() {
    @Test
    fun `a Discover carousel's Training Needs link opens the plugin page`() {
        Host.publishRemoteConfig(mapOf("training_needs_isEnabled" to "true"))
        val plugin = tapTrainingNeeds()
        assertTrue(plugin is ExternalPluginActivity)
        assertEquals(trainingNeeds, plugin.webView().url)
    }
}

class StartTrainingNeedsKeyOffTest : RemoteConfigJob() {
    @Test
    fun `with the key not published, the same carousel link goes through the deep links and opens in the browser`() {
        Host.installBrowser()
        val discover = tapTrainingNeeds()
        Host.clickOnDialog(discover.getString(R.string.external_links_confirmation_open_in_browser))
        assertEquals(trainingNeeds, Host.otherApps.last().dataString)
    }
}

class StartMyClassroomsTest : RemoteConfigJob() {
    @Test
    fun `a trainer's My classrooms page marks a learner of the session present`() {
        val page = myClassrooms()
        val sheets = "[\"GET\",\"classrooms/slots/sl-trainer-coaching/attendanceSheets\",null]"
        Host.callBridge(page, "BridgeNative", "call", "backendServicesPluginInterface", "callApi", sheets, 0)
        assertTrue(Host.lastScript(page), Host.lastScript(page).contains("Lea Learner") && Host.lastScript(page).contains("attendancePending"))
        checkIn(page, "u-learner-1")
        assertEquals(listOf("u-learner-1"), present())
        Host.callBridge(page, "BridgeNative", "call", "backendServicesPluginInterface", "callApi", sheets, 2)
        assertTrue(Host.lastScript(page), Host.lastScript(page).contains("\"learnerStatus\":\"present\""))
    }
}

class StartMyClassroomsWrongLearnerTest : RemoteConfigJob() {
    @Test
    fun `the check-in of a learner who is not in the session is refused`() {
        val page = myClassrooms()
        checkIn(page, "u-explorer-1")
        // The page's call is rejected.
        assertTrue(Host.lastScript(page), Host.lastScript(page).contains("settle(1,false,"))
        assertEquals(emptyList<String>(), present())
    }
}

class StartForumTranslationTest : RemoteConfigJob() {
    @Test
    fun `a French post of the Feed tab shows its English translation, and its original on demand`() {
        Host.publishRemoteConfig(mapOf("isAutomatedTranslationEnabled" to "true"))
        val home = signIn("open-sesame-42", email = "explorer@courses.example")
        val feed = Host.frame(Host.click(home, home.getString(R.string.menu_feed)))
        assertTrue(Host.allTexts(feed).toString(), "Meet at the harbour on Thursday for the plant tour." in Host.allTexts(feed))
        val original = Host.clickView(feed, feed.getString(R.string.automated_translations_show_original))
        assertTrue(Host.allTexts(original).toString(), "Rendez-vous au port jeudi pour la visite de l'usine." in Host.allTexts(original))
        val translated = Host.clickView(original, original.getString(R.string.automated_translations_show_translation))
        assertTrue(Host.allTexts(translated).toString(), "Meet at the harbour on Thursday for the plant tour." in Host.allTexts(translated))
    }
}

class StartRusticiPathOfflineTest : RemoteConfigJob() {
    @Test
    fun `a linear path opening on a standard learning content course is downloaded and its first step plays offline`() {
        Host.publishRemoteConfig(mapOf("is_rustici_linear_path_offline_enabled" to "true"))
        Host.storage(1L shl 30)
        val home = Host.frame(signIn("open-sesame-42", "explorer@courses.example"))
        val path = Host.clickId(Host.frame(Host.tap(home, "Evacuation drills")), R.id.downloadView)
        assertTrue(path.getString(R.string.path_downloaded) in Host.allTexts(path))
        Host.network(false)
        val course = Host.frame(Host.tap(Host.scrollTo(path, "Fire exits"), "Fire exits"))
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(player is CoursePlayerActivity)
        // The device's player page, with the configuration the app wrote for the first step's downloaded folder.
        val launched = Uri.parse(shadowOf(player.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals("file", launched.scheme)
        assertTrue(File(File(launched.path!!).parentFile, launched.getQueryParameter("playerConfUrl")!!).readText().contains("co-drill-exits/course/"))
    }
}
