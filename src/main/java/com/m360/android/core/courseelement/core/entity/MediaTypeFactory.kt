/*
 * Maps a file extension to a media type by testing it, in order, against fixed comma-separated
 * lists, falling back to ATTACHMENT.
 */
package com.m360.android.core.courseelement.core.entity

object MediaTypeFactory {

    fun getFromExtension(extension: String): ApiMedia360Type {
        // The test is a case-sensitive substring check, so "jpg" or ".jp" give IMAGE, and ".flv"
        // gives VIDEO because that list comes before FLASH.
        return when {
            ".bmp,.ico,.jpg,.jpeg,.gif,.png".contains(extension) -> ApiMedia360Type.IMAGE
            ".ppt,.pptx".contains(extension) -> ApiMedia360Type.SLIDESHOW
            ".xls,.xlsm,.xlsx,.csv".contains(extension) -> ApiMedia360Type.EXCEL
            ".3gp,.avi,.flv,.m2ts,.m4v,.mov,.mkv,.mp4,.mpeg,.mpg,.mts,.vob,.webm,.wmv".contains(extension) -> ApiMedia360Type.VIDEO
            ".flv,.swf".contains(extension) -> ApiMedia360Type.FLASH
            ".pdf".contains(extension) -> ApiMedia360Type.PDF
            ".doc,.docx".contains(extension) -> ApiMedia360Type.WORD
            else -> ApiMedia360Type.ATTACHMENT
        }
    }
}
