/*
 * Loads a website preview's image URL into an ImageView with Glide, center-cropped, with a solid
 * color placeholder shown until the image arrives.
 */
package com.m360.android.feed.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.m360.android.core.R
import com.m360.android.design.image.getGlideRequestManager
import com.m360.android.feed.core.entity.fat.PostFatFeedItem
import com.m360.mobile.util.ui.Image

data class WebsitePreviewImage(
    private val preview: PostFatFeedItem.Preview.WebsitePreview
) : Image {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // If no request manager is returned for the view, nothing is loaded and the view keeps its
        // current content.
        imageView.getGlideRequestManager()?.let {
            it.load(preview.imageUrl)
                .placeholder(ColorDrawable(ContextCompat.getColor(imageView.context, R.color.alto)))
                .centerCrop()
                .into(imageView)
        }
    }
}
