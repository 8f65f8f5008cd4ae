/*
 * Maps the lowercase media type strings in JSON onto enum constants through Moshi's @Json names.
 * toMediaType then converts each constant to the media module's Media.Type, which is a different
 * type from the course element Media that the repository returns.
 */
package com.m360.android.core.courseelement.core.entity

import com.m360.android.media.core.entity.Media
import com.squareup.moshi.Json

enum class ApiMedia360Type {

    @Json(name = "dailymotion")
    DAILYMOTION,

    @Json(name = "youtube")
    YOUTUBE,

    @Json(name = "scorm")
    SCORM,

    @Json(name = "video")
    VIDEO,

    @Json(name = "slideshare")
    SLIDESHARE,

    @Json(name = "vimeo")
    VIMEO,

    @Json(name = "embed")
    EMBED,

    @Json(name = "excel")
    EXCEL,

    @Json(name = "flash")
    FLASH,

    @Json(name = "image")
    IMAGE,

    @Json(name = "googledoc")
    GOOGLEDOC,

    @Json(name = "attachment")
    ATTACHMENT,

    @Json(name = "pdf")
    PDF,

    @Json(name = "word")
    WORD,

    @Json(name = "slideshow")
    SLIDESHOW,

    /**
     * The semicolon closes the constant list so the member function below can follow.
     */
    ;

    /**
     * Lists all fifteen constants with no else branch, so adding a constant breaks compilation
     * until it is mapped here.
     */
    fun toMediaType(): Media.Type = when(this) {

        DAILYMOTION -> Media.Type.DAILYMOTION
        YOUTUBE -> Media.Type.YOUTUBE
        SCORM -> Media.Type.SCORM
        VIDEO -> Media.Type.VIDEO
        SLIDESHARE -> Media.Type.SLIDESHARE
        VIMEO -> Media.Type.VIMEO
        EMBED -> Media.Type.EMBED
        EXCEL -> Media.Type.EXCEL
        FLASH -> Media.Type.FLASH
        IMAGE -> Media.Type.IMAGE
        GOOGLEDOC -> Media.Type.GOOGLEDOC
        ATTACHMENT -> Media.Type.ATTACHMENT
        PDF -> Media.Type.PDF
        WORD -> Media.Type.WORD
        SLIDESHOW -> Media.Type.SLIDESHOW
    
    }
}
