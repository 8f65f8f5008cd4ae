/*
 * Loads a local file as a bitmap into an ImageView through Glide; if no request manager is
 * available for the view, nothing is loaded.
 */
package com.m360.android.player.courseelements.ui.open.question.presenter

import android.widget.ImageView
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image

internal class PreviewImage(val filePath: String) : Image {
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.getGlideRequestManager()?.asBitmap()?.load(filePath)?.into(imageView)
    }
}
