/*
 * Checks how VideoMedia.getFileUrl picks a video address: the 480p rendition on the videos host
 * when that format is listed, otherwise the first listed format, and the media API endpoint with
 * the company query when the list is empty.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.id.Id
import org.junit.Assert.assertEquals
import org.junit.Test

class VideoMediaTest {

    private fun url(formats: List<String>) =
        VideoMedia.getFileUrl("https://api", "https://videos", Id("m1"), Id("c1"), formats, "mp4")

    @Test
    fun videoUrlPrefers480pThenFirstFormatThenTheMediaApi() {
        assertEquals("https://videos/c1/m1@480p.mp4", url(listOf("720p", "480p")))
        assertEquals("https://videos/c1/m1@720p.mp4", url(listOf("720p", "1080p")))
        assertEquals("https://api/medias/get/videos/m1?company=c1", url(emptyList()))
    }
}
