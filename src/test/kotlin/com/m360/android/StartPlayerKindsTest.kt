package com.m360.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.clickViewOnDialog
import standin.host.drag
import standin.host.pickVideo
import standin.host.tapAt

/** The player's answer to [question] as the backend stored it in the player's attempt. */
private fun answerTo(question: String) = StandInBackend.state.all("attempts").filter { it.string("author") == "u-player-1" }
    .flatMap { (it["responses"] as? kotlinx.serialization.json.JsonArray).orEmpty() }.map { it as kotlinx.serialization.json.JsonObject }
    .last { it.string("question") == question }

class StartPlayOpenTest : StartPlayerJob() {
    @Test
    fun `the player writes an answer to an open question and sends it for a trainer to correct`() {
        var screen = Host.frame(play("co-play-open", null))
        Host.typeView(screen, "I keep the exits clear.")
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        assertTrue(Host.allTexts(screen).containsAll(listOf(screen.getString(R.string.answer_has_been_sent), screen.getString(R.string.waiting_correction_subtitle))))
        assertTrue("I keep the exits clear." in answerTo("qu-play-open")["self"].toString())
    }
}

class StartPlayScreencastTest : StartPlayerJob() {
    @Test
    fun `a screencast question tells the player to answer it on a computer`() {
        val screen = Host.frame(play("co-play-screencast", null))
        assertTrue(Host.allTexts(screen).containsAll(listOf("Show how you file an expense report", screen.getString(R.string.non_mobile_question_go_on_computer))))
    }
}

class StartVideoPitchTooShortTest : StartPlayerJob() {
    @Test
    fun `a video pitch picked from the gallery that is too short is refused with its reason`() {
        var screen = Host.frame(play("co-play-pitch", null))
        assertTrue("Pitch our product in one minute" in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.paperClipImageButton)
        val clip = java.io.File(screen.cacheDir, "pitch.mp4").apply { writeBytes(ByteArray(2048)) }
        screen = Host.pickVideo(screen, clip, 1000)
        assertTrue(screen.getString(R.string.video_pitch_attachment_error_message_video_too_short) in Host.allTexts(screen))
    }
}
