/*
 * Routes clicks from a RichTextView. Web links open in an external viewer, media ids go through
 * the launcher's repository lookup, and media URLs open the full-screen image viewer.
 */
package com.m360.android.richtext

import android.content.Intent
import android.net.Uri
import com.m360.android.media.ui.viewer.image.FullScreenImageViewerActivity

class RichTextViewOnClickListener(
    private val mediaViewerLauncher: MediaViewerLauncher
) : RichTextView.OnClickListener {

    override fun onLinkClick(richTextView: RichTextView, url: String): Boolean {
        // Only http and https are accepted, so schemes such as mailto or relative links are not
        // handled here.
        val canHandleUrl = url.startsWith("http://") || url.startsWith("https://")
        if (canHandleUrl) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            richTextView.context.startActivity(intent)
        }
        // False reports to the view that the link was left unhandled.
        return canHandleUrl
    }

    override fun onMediaWithIdClick(richTextView: RichTextView, mediaId: String) {
        mediaViewerLauncher.launchMediaViewerById(richTextView.context, mediaId)
    }

    override fun onMediaWithUrlClick(richTextView: RichTextView, mediaUrl: String) {
        val intent = FullScreenImageViewerActivity.newUrlIntent(
            richTextView.context,
            mediaUrl
        )
        richTextView.context.startActivity(intent)
    }
}
