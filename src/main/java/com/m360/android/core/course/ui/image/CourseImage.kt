/*
 * Loads a course thumbnail into an ImageView with Glide, using the course color as an optional
 * placeholder. The cache signature comes from the image data, so a changed modification time makes
 * Glide treat it as a new image.
 */
package com.m360.android.core.course.ui.image

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.core.R
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime

data class CourseImage(
    private val courseImageData: CourseImageData,
    private val url: String,
    private val localPath: String?,
) : Image {

    var withColorPlaceholder: Boolean = true

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        // A local thumbnail path, when present, is loaded instead of the download URL.
        val source = localPath ?: url
        val placeholder =
            if (withColorPlaceholder) ColorDrawable(
                ContextCompat.getColor(imageView.context, R.color.course)
            ) else null
        imageView
            .getGlideRequestManager()
            ?.load(source)
            ?.placeholder(placeholder)
            ?.centerCrop()
            ?.signature(getSignature())
            ?.into(imageView)
    }

    private fun getSignature(): Key {
        // With no known modification time, the start of this week's Monday stands in, so the cache
        // key changes once a week.
        val timestamp = courseImageData.modifiedAt ?: DateTime.now().withDayOfWeek(1)
                .withTimeAtStartOfDay()
        return ObjectKey(courseImageData.copy(modifiedAt = timestamp))
    }
}
