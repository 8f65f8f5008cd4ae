/*
 * Either share the media file at path, or report that it isn't downloaded; both record whether it
 * is a PDF.
 */
package com.m360.mobile.navigation

sealed class MediaSharingNavigation : Navigation() {
    data class ShareMedia(val path: String, val isPdf: Boolean) : MediaSharingNavigation()
    data class MediaIsNotDownloaded(val isPdf: Boolean) : MediaSharingNavigation()
}
