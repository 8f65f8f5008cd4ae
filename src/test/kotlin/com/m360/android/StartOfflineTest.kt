/*
 * Drives the app's offline paths from sign-in. playOffline downloads a course from its page, turns
 * the network off and opens the player. kept reads the attempts the device caches for the learner
 * through the AttemptRepository that Koin provides. The tests build on these: one checks the
 * player and the cached offline attempt, one goes back online and runs the sync job, and one
 * switches shared mode on and checks that a shared course ends up downloaded.
 */
package com.m360.android

import android.app.Activity
import com.m360.android.offline.download.AndroidDownloadCenter
import com.m360.android.offline.sync.service.SyncOfflineAttemptsJobService
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.sharedmode.service.SyncSharedModeContentJobService
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.util.getOrThrow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent.get
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.network
import standin.host.runJob
import standin.host.storage
import standin.host.tap

/** The offline jobs, from the start: a course downloaded from its page plays with the network off. */
abstract class StartOfflineJob : StartJob() {
    /** Signs the learner in, downloads Welcome aboard from its page's download control and, with the network off, plays it. */
    fun playOffline(): Activity {
        val home = Host.frame(signIn("open-sesame-42"))
        // 1L shl 30 is 1,073,741,824 (2^30). It is set before the download control is pressed, as
        // StartSharedModeTest also does before its sync job.
        Host.storage(1L shl 30)
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        // The course page is reached by tapping the title in the list that see-all opens, and its
        // download control is pressed there.
        val course = Host.clickId(Host.frame(Host.tap(started, "Welcome aboard")), R.id.downloadView)
        // The network goes off only after the download control has been pressed, so the play below
        // runs with the network off.
        Host.network(false)
        // The page's Continue is pressed, and the framed result is the screen that callers check.
        return Host.frame(Host.clickView(course, course.getString(R.string.continue_course)))
    }

    /** The attempts the device keeps for the learner. */
    fun kept(): List<Attempt> = runBlocking { get<AttemptRepository>(AttemptRepository::class.java).getCachedAttempts("u-learner-1".toId()).getOrThrow() }
}

class StartDownloadTest : StartOfflineJob() {
    @Test
    fun `a downloaded course plays with the network off and its attempt is kept on the device`() {
        val player = playOffline()
        assertTrue(player is CoursePlayerActivity)
        assertTrue("Hello" in Host.allTexts(player))
        // Only an attempt that is flagged offline and whose course raw id is co-welcome satisfies
        // this.
        assertTrue(kept().any { it.isOffline && it.context.courseId.raw == "co-welcome" })
    }
}

class StartOfflineSyncTest : StartOfflineJob() {
    @Test
    fun `back online, the attempt played offline is uploaded and the backend stores it`() {
        // Next is pressed on the player that playOffline returns, while the network is still off.
        Host.clickId(playOffline(), R.id.nextButton)
        Host.network(true)
        // The sync job is run directly, so the upload has been attempted before the backend's
        // attempts are read.
        Host.runJob(SyncOfflineAttemptsJobService::class.java)
        val stored = StandInBackend.state.all("attempts").filter { it.string("author") == "u-learner-1" && it.string("course") == "co-welcome" }
        // JsonPrimitive(true) is a JSON boolean, so an offline value stored as the string "true"
        // would not match it.
        assertTrue(stored.any { it["offline"] == JsonPrimitive(true) })
    }
}

class StartSharedModeTest : StartJob() {
    @Test
    fun `shared mode switched on in the settings downloads the company's shared courses`() {
        val home = signIn("open-sesame-42")
        Host.storage(1L shl 30)
        val profile = Host.clickDescribed(home, home.getString(R.string.menu_profile))
        // Opens Settings from the profile and presses its shared mode entry. The switch is checked
        // only after the sync job below has run.
        val settings = Host.click(Host.clickView(profile, profile.getString(R.string.profile_settings)), home.getString(R.string.shared_mode))
        Host.runJob(SyncSharedModeContentJobService::class.java)
        assertTrue(Host.isOn(settings, settings.getString(R.string.shared_mode)))
        val center = get<AndroidDownloadCenter>(AndroidDownloadCenter::class.java)
        // getCourseDownloadState is suspending, hence runBlocking. co-safety must be DOWNLOADED
        // once the sync job has run.
        assertEquals(DownloadState.DOWNLOADED, runBlocking { center.getCourseDownloadState("co-safety") })
    }
}
