/*
 * A WebView whose content is rendered by one RichTextDisplayer bound to it; either launcher type
 * ends up stored on that displayer.
 */
package com.m360.android.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import androidx.core.view.isVisible
import com.m360.android.navigation.utils.richtext.MediaViewerLauncher
import com.m360.android.navigation.utils.richtext.RichTextDisplayer

/**
 * Shows a training's rich-text description; a media link in it opens through the given launcher.
 */
class DescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    private val displayer = RichTextDisplayer(this)

    fun setMediaViewerLauncher(mediaViewerLauncher: MediaViewerLauncher) {
        displayer.mediaViewerLauncher = mediaViewerLauncher
    }

    /**
     * Adapts the richtext-package launcher by forwarding both calls unchanged, so the displayer
     * only ever holds one launcher type.
     */
    fun setMediaViewerLauncher(mediaViewerLauncher: com.m360.android.richtext.MediaViewerLauncher) {
        setMediaViewerLauncher(object : MediaViewerLauncher {
            override fun launchMediaViewerById(context: Context, id: String) =
                mediaViewerLauncher.launchMediaViewerById(context, id)

            override fun launchMediaViewerByUrl(context: Context, url: String) =
                mediaViewerLauncher.launchMediaViewerByUrl(context, url)
        })
    }

    fun setTextOrHideIfBlank(baseUrl: String, text: String?) {
        // Visibility is set first, on both paths. Blank or null text hides the view and leaves
        // whatever content was loaded before.
        isVisible = !text.isNullOrBlank()
        if (!text.isNullOrBlank()) displayer.displayContent(baseUrl, text)
    }
}
