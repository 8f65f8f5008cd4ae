/*
 * Receives openMedia calls from page JavaScript and forwards them to the MediaViewerLauncher, if
 * one is set.
 */
package com.m360.android.navigation.utils.richtext

import android.content.Context
import android.webkit.JavascriptInterface

internal class OpenMediaInterface(
    private val context: Context,
) {
    var mediaViewerLauncher: MediaViewerLauncher? = null

    @JavascriptInterface
    fun openMedia(id: String?, url: String?) {
        // An id takes priority over a URL, and with neither nothing happens.
        if (id != null) {
            mediaViewerLauncher?.launchMediaViewerById(context, id)
        } else if (url != null) {
            mediaViewerLauncher?.launchMediaViewerByUrl(context, url)
        }
    }
}
