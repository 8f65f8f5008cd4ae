/*
 * End-to-end Robolectric tests drive the app from its first screens through Host helpers and check
 * the results in StandInBackend.state or in repositories resolved from Koin. The tests cover a
 * downloaded course played from a file page, whose runtime is read back from the WebView and
 * stored on the backend attempt. They also cover a camera-recorded video answer, a SCORM 2004
 * package driven through its JavaScript bridge, and the rating prompt. Each test acts through the
 * UI first and only then queries the stores, so the assertions see what the app wrote.
 * StartRatingJob.secondEnd holds the two-course sequence that both rating tests need before the
 * prompt can show.
 */
package com.m360.android

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.scorm.ui.player.view.ScormPlayerActivity
import com.m360.android.search.ui.main.SearchActivity
import com.m360.android.ui.course.view.CourseActivity
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.player.rating.data.RatingSettingsRepository
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.settings.Settings
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.DeviceMediaMetadataRetriever
import standin.host.DevicePlayServices
import standin.host.DevicePlayStore
import standin.host.Host
import standin.host.answerScript
import standin.host.callBridge
import standin.host.goTo
import standin.host.lastScript
import standin.host.recordVideo
import standin.host.storage
import standin.host.typeOnDialog

/** Leftovers of the offline, player and media jobs, from the start. */
class StartRusticiOfflineTest : StartOfflineMoreJob() {
    @Test
    fun `a downloaded standard learning content course plays from the device's player and its runtime is kept and synchronised`() {
        // Gives room for the download: 1L shl 30 is 1,073,741,824, against the 100L shl 20 =
        // 104,857,600 with which StartLowStorageTest's download is refused.
        Host.storage(1L shl 30)
        val course = Host.clickId(coursePage("Evacuation plan"), R.id.downloadView)
        // The download must already be complete when the click returns; runBlocking only bridges
        // the suspend state query, it does not wait for a download.
        assertEquals(DownloadState.DOWNLOADED, runBlocking { get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java).getCourseDownloadState("co-offline-rustici") })
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(player is CoursePlayerActivity)
        val page = player.findViewById<WebView>(R.id.webView)
        // The device's player page, with the configuration the app wrote beside it for this course's folder.
        val launched = Uri.parse(shadowOf(page).lastLoadedUrl)
        assertEquals("file", launched.scheme)
        // The configuration file is resolved against the folder of the launched page, so a
        // relative playerConfUrl lands beside it; either !! fails the test when the path or the
        // parameter is absent.
        val configuration = File(File(launched.path!!).parentFile, launched.getQueryParameter("playerConfUrl")!!).readText()
        assertTrue(configuration.contains("co-offline-rustici/course/"))
        // The course ends: its window closes, and the page answers the app's reads of what it keeps.
        Host.goTo(page, "http://course/close")
        // Closing the window makes the app read the page's storage by script, and the first read
        // is the configuration.
        assertEquals("window.localStorage.configurationJs", Host.lastScript(page))
        // Script answers arrive JSON-encoded, so each string is wrapped in JsonPrimitive, which
        // quotes and escapes it. The answers must come in the order of the reads: the
        // configuration first, then the runtime.
        Host.answerScript(page, JsonPrimitive(configuration).toString())
        val runtime = "<runtime><completion>completed</completion></runtime>"
        Host.answerScript(page, JsonPrimitive(runtime).toString())
        // Kept with the device's copy, then synchronised to the copy's attempt (the device's network stays on for the app's calls).
        val copy = runBlocking { get<OfflineRusticiRepository>(OfflineRusticiRepository::class.java).getCourses("co-offline-rustici".toId()).getOrThrow() }.single()
        val attempt = StandInBackend.state.find("attempts", copy.attemptId!!.raw)!!
        // The runtime must reach the backend attempt exactly as the page returned it, with no
        // reformatting.
        assertEquals(runtime, (attempt["rusticiEngine"] as JsonObject).string("runtimeXml"))
    }
}

/**
 * Repeats the offline round trip with a runtime that carries an attribute. JsonPrimitive escapes
 * its quotes as \", and the app must decode them so that the stored XML equals the original text.
 */
class StartRusticiRuntimeTest : StartOfflineMoreJob() {
    @Test
    fun `a runtime with attributes is kept as the page gave it`() {
        Host.storage(1L shl 30)
        val course = Host.clickId(coursePage("Evacuation plan"), R.id.downloadView)
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        val page = player.findViewById<WebView>(R.id.webView)
        val launched = Uri.parse(shadowOf(page).lastLoadedUrl)
        val configuration = File(File(launched.path!!).parentFile, launched.getQueryParameter("playerConfUrl")!!).readText()
        // Here the script read is not asserted, but the answers still follow the read order:
        // configuration, then runtime.
        Host.goTo(page, "http://course/close")
        Host.answerScript(page, JsonPrimitive(configuration).toString())
        val runtime = "<runtime version=\"1\"><completion>completed</completion></runtime>"
        Host.answerScript(page, JsonPrimitive(runtime).toString())
        val copy = runBlocking { get<OfflineRusticiRepository>(OfflineRusticiRepository::class.java).getCourses("co-offline-rustici".toId()).getOrThrow() }.single()
        val attempt = StandInBackend.state.find("attempts", copy.attemptId!!.raw)!!
        assertEquals(runtime, (attempt["rusticiEngine"] as JsonObject).string("runtimeXml"))
    }
}

/**
 * Swaps the platform's media metadata reader for DeviceMediaMetadataRetriever in every test of
 * this class, so the fake clip below can be read.
 */
@Config(shadows = [DeviceMediaMetadataRetriever::class])
class StartCameraPitchTest : StartPlayerJob() {
    @Test
    fun `a video pitch recorded with the camera is uploaded and sent as the answer`() {
        var screen = Host.clickId(Host.frame(play("Your pitch")), R.id.videoCameraImageButton)
        // Writes 4096 generated bytes into the cache folder as the camera's clip. Each byte is
        // index times 7 truncated to a byte: 0, 7, 14, and at index 37 the value 259 wraps to 3.
        val clip = File(screen.cacheDir, "take.mp4").apply { writeBytes(ByteArray(4096) { (it * 7).toByte() }) }
        screen = Host.recordVideo(screen, clip, 60_000)
        // The media record is read before Send, so it must already exist after recording. last
        // picks the newest one by this author and throws NoSuchElementException when there is
        // none.
        val media = StandInBackend.state.all("medias").last { it.string("author") == "u-player-1" }
        screen = Host.clickId(screen, R.id.sendButton)
        assertTrue(Host.allTexts(screen).toString(), "Your answer has been sent" in Host.allTexts(screen))
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-play-pitch" }
        // The answer is matched by checking that the media id appears in the text of the
        // responses' JSON, not by parsing it.
        assertTrue(attempt["responses"].toString(), media.string("_id")!! in attempt["responses"].toString())
    }
}

/**
 * Drives a SCORM 2004 package through the same bridge calls as StartScormTest and also checks the
 * values injected into the page's script.
 */
class StartScorm2004Test : StartOfflineMoreJob() {
    @Test
    fun `a SCORM 2004 package plays in the SCORM player's 2004 page and the attempt its page commits is stored`() {
        val course = coursePage("Safety induction")
        val player = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(player is ScormPlayerActivity)
        val page = player.findViewById<WebView>(R.id.webView)
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-offline-1" && it.string("course") == "co-offline-scorm2004" }
        // The 2004 page, with the attempt, the package's content tree and the learner set in its script.
        val html = shadowOf(page).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("var s360_attemptId = \"" + attempt.string("_id") + "\";"))
        assertTrue(html.contains("var s360_cam = {") && html.contains("\"induction\""))
        // No "%@" left means every placeholder in the page was filled. A null lastActivityId marks
        // an attempt with no activity visited yet.
        assertTrue(html.contains("u-offline-1") && html.contains("var s360_lastActivityId = null;") && !html.contains("%@"))
        // The bridge calls must come in this order: init, then returnControlToLTS, then a
        // completed save. The save after control is returned is what closes the player, and
        // callBridge gives back the screen shown afterwards.
        Host.callBridge(page, "JsAndroidReceiver", "init", "")
        Host.callBridge(page, "JsAndroidReceiver", "returnControlToLTS", "")
        val back = Host.callBridge(page, "JsAndroidReceiver", "save", """{"activities":{"induction":{"status":"completed"}},"completed":true,"lastActivityId":"induction"}""")
        assertTrue(player.isFinishing && back is CourseActivity)
        // The SCORM record is keyed by the attempt id and gains a completed field once the final
        // save arrives.
        assertTrue(StandInBackend.state.find("scormAttempts", attempt.string("_id")!!)!!.string("completed") != null)
    }
}

/** The rating prompt, which the app asks at the player's second course end (PlayerConfig.ratingPromptTriggerCount). */
abstract class StartRatingJob : StartPlayerJob() {
    /** Plays Harbour picture to its end, then, back in the search, Workshop rules to its end, where the prompt shows: gives that end. */
    fun secondEnd(): Activity {
        // The first course is played to its end by tapping next, and the assert that follows
        // proves that the first end shows no dialog.
        val first = Host.frame(play("Harbour picture"))
        val firstEnd = Host.click(first, first.getString(R.string.action_next))
        assertTrue(Host.dialogTexts().isEmpty())
        // Two back presses leave the player and its end screen and land on the search, where the
        // second course is opened.
        val search = Host.back(Host.back(firstEnd))
        assertTrue(search is SearchActivity)
        val sheet = Host.frame(play("Workshop rules", search))
        val end = Host.click(sheet, sheet.getString(R.string.action_next))
        assertTrue(end.getString(R.string.end_title_success) in Host.texts(end))
        // Passing the dialog's texts as the assertion message shows what did appear if the rating
        // question is missing.
        assertTrue(Host.dialogTexts().toString(), end.getString(R.string.rating_experience) in Host.dialogTexts())
        return end
    }
}

/**
 * DevicePlayServices replaces the platform service used by the prompt, for every test in this
 * class.
 */
@Config(shadows = [DevicePlayServices::class])
class StartRatingPromptTest : StartRatingJob() {
    @Test
    fun `at the second course's end the rating prompt shows and the feedback typed in it is kept as its answer`() {
        val end = secondEnd()
        // Choosing feedback swaps the dialog's content for a text box, whose placeholder the next
        // line checks.
        Host.clickOnDialog(end.getString(R.string.rating_feedback))
        assertTrue(Host.dialogTexts().toString(), end.getString(R.string.rating_placeholder) in Host.dialogTexts())
        Host.typeOnDialog("More harbour pictures, please")
        Host.clickOnDialog(end.getString(R.string.rating_submit))
        // Submitting closes the dialog; an empty dialogTexts list means no dialog is left open.
        assertTrue(Host.dialogTexts().isEmpty())
        // Answered: the app keeps it, and asks no more.
        assertTrue(get<Settings>(Settings::class.java).readBool(RatingSettingsRepository.KEY_DID_SEE_RESULT))
    }
}

/**
 * The like path also needs DevicePlayStore, because liking hands off to the store's review flow.
 */
@Config(shadows = [DevicePlayServices::class, DevicePlayStore::class])
class StartRatingLikeTest : StartRatingJob() {
    @Test
    fun `the player likes the app at the rating prompt, the Play Store's review runs to its end and the app asks no more`() {
        val end = secondEnd()
        // Liking closes the dialog at once; the store review then runs to its end through the
        // shadow.
        Host.clickOnDialog(end.getString(R.string.rating_like))
        assertTrue(Host.dialogTexts().isEmpty())
        // Sent to rate: the app keeps it, and asks no more.
        assertTrue(get<Settings>(Settings::class.java).readBool(RatingSettingsRepository.KEY_DID_SEE_RESULT))
    }
}
