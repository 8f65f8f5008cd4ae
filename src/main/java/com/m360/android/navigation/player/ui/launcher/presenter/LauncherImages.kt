/*
 * Adapts the util library's loaded image to the design module's Image interface by delegating
 * showInto, so loaded images can be placed in design UI models.
 */
package com.m360.android.navigation.player.ui.launcher.presenter

import android.widget.ImageView
import com.m360.android.design.Image
import com.m360.mobile.util.ui.Image as LoadedImage

/** Shows the loaded image (course cover, author portrait, video thumbnail) where the launcher's UI models take an image. */
internal fun LoadedImage.asDesignImage(): Image = object : Image {
    // this@asDesignImage names the extension receiver; a bare this would be the anonymous object,
    // and the call would recurse into itself.
    override fun showInto(imageView: ImageView) = this@asDesignImage.showInto(imageView)
}
