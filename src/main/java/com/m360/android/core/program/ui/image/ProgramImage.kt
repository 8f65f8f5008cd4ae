/*
 * Loads a program's picture into an ImageView with Glide, preferring a local file path over the
 * remote URL and showing the program color as a placeholder while loading. The cache signature is
 * built from the image data, so a changed modification date makes Glide treat it as a new image.
 */
package com.m360.android.core.program.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.core.R
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime

data class ProgramImage(
    private val programImageData: ProgramImageData,
    private val url: String?,
    private val localPath: String?,
) : Image {
    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // With neither a local path nor a URL, nothing is loaded and the view is left unchanged; a
        // null request manager likewise ends the chain.
        val path = localPath ?: url ?: return
        imageView.getGlideRequestManager()
            ?.load(path)
            ?.placeholder(ColorDrawable(ContextCompat.getColor(imageView.context, R.color.program)))
            ?.centerCrop()
            ?.signature(getSignature())
            ?.into(imageView)
    }

    private fun getSignature(): Key {
        // Without a modification date the signature changes once a week
        val data = programImageData.let { it.copy(modifiedAt = it.modifiedAt ?: DateTime.now().withDayOfWeek(1).withTimeAtStartOfDay()) }
        return ObjectKey(data)
    }
}
