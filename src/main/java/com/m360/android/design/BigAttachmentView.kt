/*
 * A horizontal row showing a square image beside a text, refilled through setContent whenever the
 * attachment changes.
 */
package com.m360.android.design

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage

/**
 * An attachment shown large: its image, when there is one, then its text.
 */
class BigAttachmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The image is a square whose side is the attachment_height dimension. The text gets width
        // 0 and weight 1, so it takes all the width the image leaves.
        val imageSize = resources.getDimensionPixelSize(R.dimen.attachment_height)
        addView(imageView, LayoutParams(imageSize, imageSize))
        addView(textView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setContent(text: String, image: Image?) {
        textView.text = text
        // With no image, the image view is GONE, so the text spans the whole row.
        imageView.isVisible = image != null
        imageView.setImage(image)
    }
}
