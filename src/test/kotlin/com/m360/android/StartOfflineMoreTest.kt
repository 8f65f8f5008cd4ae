/*
 * End-to-end tests of offline and storage behaviour. coursePage signs in the offline learner and
 * opens a started course from the see-all list. The SCORM tests drive the package page through its
 * JsAndroidReceiver bridge and check the attempts stored on the backend or, with the network off,
 * on the device. The other tests check the launch link of a standard learning content course, a
 * download refused for lack of free storage, and deleting a download from its menu. Download
 * states are read from AndroidDownloadCenter through Koin, and each download must be complete when
 * its click returns.
 */
package com.m360.android

import android.view.View
import android.webkit.WebView
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.android.ui.course.view.CourseActivity
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.id.toId
import com.m360.mobile.util.getOrThrow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.callBridge
import standin.host.clickPopupMenu
import standin.host.network
import standin.host.storage
import standin.host.tap

/** The offline area's SCORM, Rustici and storage jobs, from the start. */
abstract class StartOfflineMoreJob : StartJob() {
    /** Signs the offline learner in and opens the page of the started course [name]. */
    fun coursePage(name: String) = Host.frame(signIn("open-sesame-42", "offline@courses.example")).let { home ->
        Host.frame(Host.tap(Host.frame(Host.click(home, home.getString(R.string.see_all))), name))
    }
}

class StartScormTest : StartOfflineMoreJob() {
    @Test
    fun `a SCORM package plays in the SCORM player and the attempt its page commits is stored`() {
        val course = coursePage("Fire drill")
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(player is ScormPlayerActivity)
        val page = player.findViewById<WebView>(R.id.webView)
        // The package page is loaded as an HTML string that holds the named content frame.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.data.contains("name=\"scormContent\""))
        // The package's page: it starts, commits its progress, hands control back and commits the end.
        Host.callBridge(page, "JsAndroidReceiver", "init", "")
        // A progress save before control is returned leaves the player open; only the completed
        // save after returnControlToLTS closes it.
        Host.callBridge(page, "JsAndroidReceiver", "save", """{"activities":{"drill":{"status":"incomplete"}},"completed":false}""")
        Host.callBridge(page, "JsAndroidReceiver", "returnControlToLTS", "")
        val back = Host.callBridge(page, "JsAndroidReceiver", "save", """{"activities":{"drill":{"status":"completed"}},"completed":true,"lastActivityId":"drill"}""")
        assertTrue(player.isFinishing && back is CourseActivity)
        // single() allows exactly one completed attempt, so the earlier progress save must not
        // have created a second one.
        val attempt = StandInBackend.state.all("attempts").single { it.string("author") == "u-offline-1" && it.string("course") == "co-offline-scorm" && it.string("completedAt") != null }
        assertTrue(StandInBackend.state.find("scormAttempts", attempt.string("_id")!!)!!.string("completed") != null)
    }
}

class StartScormOfflineTest : StartOfflineMoreJob() {
    @Test
    fun `a downloaded SCORM package plays with the network off, served from the device, and its attempt is kept on the device`() {
        // 1L shl 30 is 1,073,741,824, enough for the package to download.
        Host.storage(1L shl 30)
        val course = Host.clickId(coursePage("Fire drill"), R.id.downloadView)
        assertEquals(DownloadState.DOWNLOADED, runBlocking { get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java).getCourseDownloadState("co-offline-scorm") })
        // The network goes off only after the download and before playing, so the page can only
        // come from the device.
        Host.network(false)
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(player is ScormPlayerActivity)
        val page = player.findViewById<WebView>(R.id.webView)
        // The package's page is served by the player's own server on the device.
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL.baseUrl.startsWith("http://localhost:"))
        Host.callBridge(page, "JsAndroidReceiver", "init", "")
        Host.callBridge(page, "JsAndroidReceiver", "returnControlToLTS", "")
        val back = Host.callBridge(page, "JsAndroidReceiver", "save", """{"activities":{"drill":{"status":"completed"}},"completed":true,"lastActivityId":"drill"}""")
        assertTrue(player.isFinishing && back is CourseActivity)
        // With the network off, the attempt must be in the cached attempts and marked isOffline
        // for this course.
        val kept = runBlocking { get<AttemptRepository>(AttemptRepository::class.java).getCachedAttempts("u-offline-1".toId()).getOrThrow() }
        assertTrue(kept.any { it.isOffline && it.context.courseId.raw == "co-offline-scorm" })
    }
}

class StartRusticiTest : StartOfflineMoreJob() {
    @Test
    fun `a standard learning content course plays its registration's launch link in the player's Rustici element`() {
        val course = coursePage("Evacuation plan")
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(player is CoursePlayerActivity)
        val page = player.findViewById<WebView>(R.id.webView)
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-offline-1" && it.string("course") == "co-offline-rustici" }
        // The launch URL is built from the attempt id with an "rg-" prefix, so it changes with
        // every attempt.
        assertEquals("https://app.courses.example/rustici/launch/rg-" + attempt.string("_id"), shadowOf(page).lastLoadedUrl)
    }
}

class StartLowStorageTest : StartJob() {
    @Test
    fun `with too little free storage the download is refused and the course page tells why`() {
        val home = Host.frame(signIn("open-sesame-42"))
        // Storage is limited after sign-in and before the download: 100L shl 20 is 104,857,600,
        // under the 1,073,741,824 that the successful downloads use.
        Host.storage(100L shl 20)
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        val course = Host.clickId(Host.frame(Host.tap(started, "Welcome aboard")), R.id.downloadView)
        assertTrue(course.getString(R.string.error_storage_insufficient_message) in Host.viewTexts(course))
        // The refusal leaves the course downloadable, with nothing partly downloaded.
        assertEquals(DownloadState.DOWNLOADABLE, runBlocking { get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java).getCourseDownloadState("co-welcome") })
    }
}

class StartDeleteDownloadTest : StartJob() {
    @Test
    fun `a downloaded course's download is deleted from its page's download menu`() {
        val home = Host.frame(signIn("open-sesame-42"))
        Host.storage(1L shl 30)
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        val course = Host.clickId(Host.frame(Host.tap(started, "Welcome aboard")), R.id.downloadView)
        val center = get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java)
        assertEquals(DownloadState.DOWNLOADED, runBlocking { center.getCourseDownloadState("co-welcome") })
        // Clicking the same control again, now on a downloaded course, opens the download menu
        // instead of starting a download.
        Host.clickId(course, R.id.downloadView)
        val page = Host.clickPopupMenu(course.getString(R.string.offline_delete_download))
        assertEquals(DownloadState.DOWNLOADABLE, runBlocking { center.getCourseDownloadState("co-welcome") })
        // The control offers the download again: its icon alone, no label.
        assertEquals(View.GONE, page.findViewById<View>(R.id.downloadView).findViewById<View>(R.id.textView).visibility)
    }
}
