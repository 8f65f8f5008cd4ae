/*
 * Plays one course per question kind through StartPlayerJob.play. Each test checks what the player
 * shows after validating, and most also check what the backend stored. answerTo reads every
 * attempt authored by u-player-1 and flattens their responses arrays. Attempts without an array
 * add nothing. It returns the latest response for the given question id, and it throws if there is
 * none or if an element is not a JSON object. The screencast, media and too-short pitch cases are
 * checked on screen only.
 */
package com.m360.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.clickDialogView
import standin.host.clickViewOnDialog
import standin.host.drag
import standin.host.pickVideo
import standin.host.tapAt

/** The player's answer to [question] as the backend stored it in the player's attempt. */
private fun answerTo(question: String) = StandInBackend.state.all("attempts").filter { it.string("author") == "u-player-1" }
    .flatMap { (it["responses"] as? kotlinx.serialization.json.JsonArray).orEmpty() }.map { it as kotlinx.serialization.json.JsonObject }
    .last { it.string("question") == question }

class StartPlayOrderTest : StartPlayerJob() {
    @Test
    fun `the player drags the steps into their order, validates and sees the correction`() {
        var screen = Host.frame(play("Tea time"))
        val steps = listOf("Boil the water", "Pour it on the leaves", "Let it steep")
        // The list is looked up once on the first screen, and shown() reads that same view after
        // every drag.
        val list = screen.findViewById<RecyclerView>(R.id.choicesView)
        // The steps as the list shows them, top to bottom.
        fun shown() = (0 until list.childCount).map(list::getChildAt).sortedBy(View::getTop)
            .map { row -> row.findViewById<android.widget.TextView>(R.id.textView).text.toString() }
        // This uses the same top-down placing as the order page: a step that is out of place is
        // dragged onto the row currently shown at its place.
        steps.indices.forEach { place -> if (shown()[place] != steps[place]) screen = Host.drag(screen, R.id.choicesView, steps[place], shown()[place], R.id.dragView) }
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        assertTrue("Boil, pour, then steep." in Host.allTexts(screen))
        // The toString of a JSON boolean true is "true". A string value would print with quotes
        // and fail this check.
        assertEquals("true", answerTo("qu-play-order")["success"].toString())
    }
}

class StartPlayLinkerTest : StartPlayerJob() {
    @Test
    fun `the player links each country to its capital, validates and sees the correction`() {
        var screen = Host.frame(play("Capitals"))
        Host.clickView(screen, "France")
        Host.clickViewOnDialog("Paris")
        // Next moves the dialog to the second country, and the "2 / 2" counter confirms it before
        // Tokyo is linked.
        Host.clickDialogView(R.id.nextView)
        assertTrue("2 / 2" in Host.dialogTexts())
        Host.clickViewOnDialog("Tokyo")
        // Validate in the dialog returns the corrected screen.
        screen = Host.clickViewOnDialog(screen.getString(R.string.validate))
        assertTrue("Paris is in France and Tokyo in Japan." in Host.allTexts(screen))
        assertEquals("true", answerTo("qu-play-linker")["success"].toString())
    }
}

class StartPlayOpenTest : StartPlayerJob() {
    @Test
    fun `the player writes an answer to an open question and sends it for a trainer to correct`() {
        var screen = Host.frame(play("Your safety rule"))
        Host.typeView(screen, "I keep the exits clear.")
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        assertTrue(Host.allTexts(screen).containsAll(listOf(screen.getString(R.string.answer_has_been_sent), screen.getString(R.string.waiting_correction_subtitle))))
        // The typed text is searched for inside the JSON text of the stored response's self field.
        assertTrue("I keep the exits clear." in answerTo("qu-play-open")["self"].toString())
    }
}

class StartPlayAreaTest : StartPlayerJob() {
    @Test
    fun `the player taps the spot on the picture, validates and sees the correction`() {
        var screen = Host.frame(play("The harbour"))
        // The picture is the imageView inside the area view. tapAt with 0.5f, 0.5f taps its
        // middle, where the correction puts the lighthouse.
        val picture = screen.findViewById<View>(R.id.areaImageView).findViewById<View>(R.id.imageView)
        Host.tapAt(picture, 0.5f, 0.5f)
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        assertTrue("The lighthouse stands in the middle." in Host.allTexts(screen))
        assertEquals("true", answerTo("qu-play-area")["success"].toString())
    }
}

class StartPlayScreencastTest : StartPlayerJob() {
    @Test
    fun `a screencast question tells the player to answer it on a computer`() {
        val screen = Host.frame(play("Screen demo"))
        // Nothing is answered here. The screen only has to show the question title and the message
        // to use a computer.
        assertTrue(Host.allTexts(screen).containsAll(listOf("Show how you file an expense report", screen.getString(R.string.non_mobile_question_go_on_computer))))
    }
}

class StartPlayMediaTest : StartPlayerJob() {
    @Test
    fun `the player looks at a picture of a course and goes on to its end`() {
        val media = Host.frame(play("Harbour picture"))
        assertTrue("The harbour at dawn" in Host.allTexts(media))
        val end = Host.click(media, media.getString(R.string.action_next))
        assertTrue(end.getString(R.string.end_title_success) in Host.texts(end))
    }
}

class StartVideoPitchTooShortTest : StartPlayerJob() {
    @Test
    fun `a video pitch picked from the gallery that is too short is refused with its reason`() {
        var screen = Host.frame(play("Your pitch"))
        assertTrue("Pitch our product in one minute" in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.paperClipImageButton)
        // Unlike StartVideoPitchTest's 4096 patterned bytes picked with 60_000, this clip is 2048
        // zero bytes picked with 1000, and it is refused as too short.
        val clip = java.io.File(screen.cacheDir, "pitch.mp4").apply { writeBytes(ByteArray(2048)) }
        screen = Host.pickVideo(screen, clip, 1000)
        assertTrue(screen.getString(R.string.video_pitch_attachment_error_message_video_too_short) in Host.allTexts(screen))
    }
}
