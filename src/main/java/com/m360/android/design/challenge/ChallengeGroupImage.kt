/*
 * Renders a fixed group icon into an ImageView as an Image. It tints the view's background
 * drawable with the color given at construction and adds equal padding on all four sides,
 * converted from dp to pixels with the view's context.
 */
package com.m360.android.design.challenge

import android.content.res.ColorStateList
import android.widget.ImageView
import com.m360.android.design.R
import com.m360.android.util.extensions.dpToPx
import com.m360.mobile.util.ui.Image

internal class ChallengeGroupImage(private val backgroundColor: Int) : Image {

    companion object {
        private const val PADDING_DP = 4
    }

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        with(imageView) {
            setImageResource(R.drawable.ic_group)
            setBackgroundResource(R.drawable.bg_group_first_letter)
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
            val padding = context.dpToPx(PADDING_DP).toInt()
            setPadding(padding, padding, padding, padding)
        }
    }
}
