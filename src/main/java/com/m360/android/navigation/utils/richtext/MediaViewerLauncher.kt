/*
 * Contract for opening a media viewer from a media id or a URL.
 */
package com.m360.android.navigation.utils.richtext

import android.content.Context

interface MediaViewerLauncher {
    fun launchMediaViewerById(context: Context, id: String)
    fun launchMediaViewerByUrl(context: Context, url: String)
}
