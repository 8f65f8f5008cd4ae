/*
 * Loads a path's image into an ImageView through Glide, using a local thumbnail file when one is
 * known and the download URL otherwise. The Glide signature is built from the path data, so a
 * changed modification date makes Glide treat the image as a new cache entry.
 */
package com.m360.android.core.path.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.core.R
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime

data class PathImage(private val pathImageData: PathImageData, private val url: String,
                     private val localPath: String?) : Image {

    var withColorPlaceholder: Boolean = true

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // A non-null local path always wins over the URL.
        val imageLocation = localPath ?: url
        val drawable = if (withColorPlaceholder) ColorDrawable(ContextCompat.getColor(imageView.context, R.color.path)) else null
        imageView.getGlideRequestManager()?.load(imageLocation)?.placeholder(drawable)?.signature(signature)?.into(imageView)
    }

    // Without a modification date, the cache key falls back to the start of the current week
    private val signature: Key
        get() {
            val modifiedAt = pathImageData.modifiedAt
            // Copying the data keeps pathId in the key, so each path gets its own cache entry.
            return ObjectKey(pathImageData.copy(modifiedAt = modifiedAt ?: DateTime.now().withDayOfWeek(1).withTimeAtStartOfDay()))
        }
}
