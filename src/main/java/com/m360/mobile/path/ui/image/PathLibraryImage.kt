/*
 * Shows a path library image in an ImageView, laid out for the TrainingViewHolder mode that is set
 * on it. showInto loads the content at a size that depends on the mode, and uses a placeholder
 * drawable on error. It centers the image without scaling, can paint the path background color,
 * and replaces only the bottom padding. Set mode and setBackgroundColor before calling showInto,
 * because both are read during the call.
 */
package com.m360.mobile.path.ui.image

import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil3.request.error
import com.m360.android.design.training.TrainingViewHolder.Mode
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.media.ui.MediaContentImage
import com.m360.mobile.media.ui.image.loadMediaContent
import com.m360.mobile.path.R
import com.m360.mobile.util.ui.Image

data class PathLibraryImage internal constructor(
    override val mediaContent: MediaContent,
) : MediaContentImage {
    /**
     * These are declared in the class body, so mode and setBackgroundColor are not part of the
     * data class's equals, hashCode, copy or toString.
     */
    var mode: Mode = Mode.HORIZONTAL
    var setBackgroundColor: Boolean = true

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.loadMediaContent(
            mediaContent = mediaContent,
        ) {
            size(imageView.getIconSize())
            error(R.drawable.ic_path_placeholder)
        }
        imageView.scaleType = ImageView.ScaleType.CENTER
        if (setBackgroundColor) {
            imageView.setBackgroundColor(
                ContextCompat.getColor(imageView.context, R.color.path_background)
            )
        }
        imageView.setPadding(
            imageView.paddingLeft,
            imageView.paddingTop,
            imageView.paddingRight,
            imageView.getIconPaddingBottom(),
        )
    }

    private fun ImageView.getIconPaddingBottom(): Int {
        // BIG and BIG_LIST get the big padding, and MEDIUM and SMALL get the small one. The
        // horizontal and challenge modes get no bottom padding.
        return when (mode) {
            Mode.HORIZONTAL_LITE -> 0
            Mode.HORIZONTAL -> 0
            Mode.CHALLENGE -> 0
            Mode.BIG -> resources.getDimensionPixelSize(R.dimen.path_padding_big)
            Mode.MEDIUM -> resources.getDimensionPixelSize(R.dimen.path_padding_small)
            Mode.SMALL -> resources.getDimensionPixelSize(R.dimen.path_padding_small)
            Mode.BIG_LIST -> resources.getDimensionPixelSize(R.dimen.path_padding_big)
        }
    }

    private fun ImageView.getIconSize(): Int {
        // Only BIG and BIG_LIST use the big size; every other mode uses the small one.
        return when (mode) {
            Mode.SMALL -> resources.getDimensionPixelSize(R.dimen.path_size_small)
            Mode.MEDIUM -> resources.getDimensionPixelSize(R.dimen.path_size_small)
            Mode.HORIZONTAL_LITE -> resources.getDimensionPixelSize(R.dimen.path_size_small)
            Mode.CHALLENGE -> resources.getDimensionPixelSize(R.dimen.path_size_small)
            Mode.HORIZONTAL -> resources.getDimensionPixelSize(R.dimen.path_size_small)
            Mode.BIG -> resources.getDimensionPixelSize(R.dimen.path_size_big)
            Mode.BIG_LIST -> resources.getDimensionPixelSize(R.dimen.path_size_big)
        }
    }
}
