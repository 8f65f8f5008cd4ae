/*
 * Wraps the platform MIME type map; a null content type yields null without any lookup.
 */
package com.m360.android.offline.download.utils

import android.webkit.MimeTypeMap

/**
 * The file extension of a content type ("image/png" gives "png"); null when none is known.
 */
object FileExtensionUtils {
    /**
     * Parameters after ';' are cut off and spaces trimmed first, so "text/html; charset=utf-8" is
     * looked up as "text/html".
     */
    fun getExtension(contentType: String?): String? =
        contentType?.substringBefore(';')?.trim()?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
}
