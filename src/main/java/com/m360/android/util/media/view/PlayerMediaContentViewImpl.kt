/*
 * A compound view that inflates view_player_media_content into itself and exposes four of its
 * children through the PlayerMediaContentView properties. Both constructors run the same steps:
 * inflate first, then look up the children.
 */
package com.m360.android.util.media.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.m360.android.R
import com.m360.android.core.utils.image.ElementThumbnailViewImpl
import com.m360.android.core.utils.image.PlayerMediaContentView

class PlayerMediaContentViewImpl : ConstraintLayout,
    PlayerMediaContentView {

    constructor(context: Context) : super(context) {
        // Passing this as the root attaches the layout's views as children of this
        // ConstraintLayout, which is why findViewById finds them right after.
        View.inflate(context, R.layout.view_player_media_content, this)
        mediaPreview = findViewById(R.id.mediaPreview)
        webView = findViewById(R.id.webView)
        progressWheel = findViewById(R.id.progress_wheel)
        errorTextView = findViewById(R.id.errorTextView)
    }

    /**
     * This is the constructor used when the view is declared in XML layouts.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, R.layout.view_player_media_content, this)
        mediaPreview = findViewById(R.id.mediaPreview)
        webView = findViewById(R.id.webView)
        progressWheel = findViewById(R.id.progress_wheel)
        errorTextView = findViewById(R.id.errorTextView)
    }

    /**
     * These are non-null vals assigned in each constructor, so the inflated layout must contain
     * every id looked up above.
     */
    override val mediaPreview: ElementThumbnailViewImpl
    override val webView: WebView
    override val progressWheel: View
    override val errorTextView: TextView
}
