/*
 * Loads a video's thumbnail URL into an ImageView through Glide, centre-cropped. The request is
 * tagged with a signature built from the video data, so the cached image is reused only while that
 * data is equal.
 */
package com.m360.android.core.training.ui.image

import android.widget.ImageView
import com.bumptech.glide.load.Key
import com.bumptech.glide.signature.ObjectKey
import com.m360.android.design.image.getGlideRequestManager
import com.m360.mobile.util.ui.Image
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class VideoThumbnail(private val videoImageData: VideoImageData) : Image {

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.getGlideRequestManager()?.load(url)
            ?.centerCrop()
            ?.signature(signature)
            ?.into(imageView)
    }

    private val url: String?
        get() = videoImageData.mediaHandler.getThumbUrlString(videoImageData.media)

    private val signature: Key
        get() {
            // Without a modification date, this uses midnight on Monday of the current week, so
            // the cache key changes once a week.
            val updatedAt = videoImageData.modifiedAt
                ?: DateTime.now().withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay()

            // Equality of the handler, media and date decides whether Glide reuses a cached
            // thumbnail.
            return ObjectKey(videoImageData.copy(modifiedAt = updatedAt))
        }
}
