/*
 * Exposes the player's four media views as read-only properties. Player code can then show the
 * thumbnail, web content, progress or error without knowing the layout.
 */
package com.m360.android.core.utils.image

import android.view.View
import android.webkit.WebView
import android.widget.TextView

/**
 * The player's media area: the media thumbnail, a web view for embedded content, a progress
 * indicator and an error text.
 */
interface PlayerMediaContentView {
    val mediaPreview: ElementThumbnailViewImpl
    val webView: WebView
    val progressWheel: View
    val errorTextView: TextView
}
