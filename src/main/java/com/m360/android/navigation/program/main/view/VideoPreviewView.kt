/*
 * Shows a media thumbnail inside a frame inflated from view_video_preview; loadPreview hands the
 * drawing to the Image's own showInto.
 */
package com.m360.android.navigation.program.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.m360.android.R
import com.m360.mobile.util.ui.Image

class VideoPreviewView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        View.inflate(context, R.layout.view_video_preview, this)
    }

    /**
     * Initializers run in declaration order, so this lookup follows the inflation in init; placing
     * it above init would make the lookup fail.
     */
    private val thumbnailView: ImageView = findViewById(R.id.thumbnailView)

    fun loadPreview(image: Image) {
        image.showInto(thumbnailView)
    }
}
