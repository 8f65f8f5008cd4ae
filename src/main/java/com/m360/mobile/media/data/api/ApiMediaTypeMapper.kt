/*
 * Maps a media type string from the API to the MediaType enum, ignoring case. It throws for any
 * string it does not list.
 */
package com.m360.mobile.media.data.api

import com.m360.mobile.media.core.entity.MediaType

/**
 * Callers must expect IllegalArgumentException for unknown types.
 */
fun String.toMediaType(): MediaType {

    // lowercase() uses the invariant locale, so "SlideShow" becomes "slideshow" on any device.
    // Both "slideshow" and "powerpoint" map to Powerpoint.
    return when (lowercase()) {
        "cheatsheet" -> MediaType.Cheatsheet
        "attachment" -> MediaType.Attachment
        "youtube" -> MediaType.Youtube
        "slideshow" -> MediaType.Powerpoint
        "googlesheet" -> MediaType.Googlesheets
        "googleslide" -> MediaType.Googleslides
        "pdf" -> MediaType.Pdf
        "word" -> MediaType.Word
        "embed" -> MediaType.Embed
        "excel" -> MediaType.Excel
        "flash" -> MediaType.Flash
        "image" -> MediaType.Image
        "scorm" -> MediaType.Scorm
        "video" -> MediaType.Video
        "vimeo" -> MediaType.Vimeo
        "powerpoint" -> MediaType.Powerpoint
        "dailymotion" -> MediaType.Dailymotion
        "standardlearningcontent" -> MediaType.StandardLearningContent
        "slideshare" -> MediaType.Slideshare
        "googledoc" -> MediaType.Googledoc
        else -> throw IllegalArgumentException("Unexpected media type $this")
    }
}
