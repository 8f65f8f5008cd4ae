/*
 * Sends a gallery video as a pitch answer. It checks that the backend holds both the uploaded
 * media and an attempt whose responses refer to that media by its _id.
 */
package com.m360.android

import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.pickVideo

class StartVideoPitchTest : StartPlayerJob() {
    @Test
    fun `a video pitch picked from the gallery is uploaded and sent as the answer`() {
        var screen = Host.frame(play("Your pitch"))
        screen = Host.clickId(screen, R.id.paperClipImageButton)
        val clip = java.io.File(screen.cacheDir, "pitch.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        screen = Host.pickVideo(screen, clip, 60_000)
        // The media is read before Send is pressed, so picking the clip must already have stored a
        // media for u-player-1. Otherwise last throws.
        val media = StandInBackend.state.all("medias").last { it.string("author") == "u-player-1" }
        screen = Host.clickId(screen, R.id.sendButton)
        assertTrue(Host.allTexts(screen).toString(), "Your answer has been sent" in Host.allTexts(screen))
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-play-pitch" }
        // The !! fails the test if the media has no _id. The id is looked for anywhere in the JSON
        // text of the responses.
        assertTrue(attempt["responses"].toString(), media.string("_id")!! in attempt["responses"].toString())
    }
}
