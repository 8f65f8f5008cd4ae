/*
 * Holds what a media preview renders: image, name, loading flag and optional error message. Both
 * companion states use an icon-less silverChalice tile and an empty name.
 */
package com.m360.android.media.ui.mediapreview.model

import com.m360.android.media.ui.R
import com.m360.android.media.ui.image.NoImageThumbnailImage
import com.m360.mobile.util.ui.Image

data class MediaPreview(
    val image : Image,
    val name: String,
    val isLoading: Boolean = false,
    val error: String? = null
) {

    companion object {
        fun error(error: String) =
            MediaPreview(image = NoImageThumbnailImage(backgroundColorResId = R.color.silverChalice), name = "", isLoading = false, error = error)

        /**
         * One shared instance serves every loading state, while error builds a new preview for
         * each message.
         */
        val loading = MediaPreview(image = NoImageThumbnailImage(backgroundColorResId = R.color.silverChalice), name = "", isLoading = true)
    }
}
