/*
 * Shows a path's library SVG icon in an ImageView: Glide decodes it to a PictureDrawable, drawn
 * centered at a fixed size over the path background color. The mode sets the icon size and the
 * bottom padding, so it must be set before showInto.
 */
package com.m360.android.core.path.ui.image

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.m360.android.core.R
import com.m360.android.design.image.getGlideRequestManager
import com.m360.android.design.training.TrainingViewHolder
import com.m360.android.design.training.TrainingViewHolder.Mode.*
import com.m360.mobile.design.image.SvgSoftwareLayerSetter
import com.m360.mobile.util.ui.Image

data class PathLibraryImage(private val libraryUrl: String?) : Image {

    var mode: TrainingViewHolder.Mode = TrainingViewHolder.Mode.HORIZONTAL

    override fun showInto(imageView: ImageView, listener: Image.Listener?) {
        imageView.apply {
            // CENTER keeps the icon at its overridden size instead of scaling it to the view.
            scaleType = ImageView.ScaleType.CENTER
            getGlideRequestManager()?.`as`(PictureDrawable::class.java)?.load(libraryUrl)?.
            override(getIconSize(this))?.
            listener(SvgSoftwareLayerSetter())?.into(this)
            setBackgroundColor(ContextCompat.getColor(this.context, R.color.path_background))
            // Only the bottom padding changes; the other sides keep their current values.
            setPadding(paddingLeft, paddingTop, paddingRight, getIconPaddingBottom(this))
        }
    }

    private fun getIconPaddingBottom(imageView: ImageView): Int {
        return when (mode) {
            // Small and medium layouts get the small bottom padding and big ones the big padding;
            // challenge and horizontal layouts get none.
            SMALL, MEDIUM -> imageView.resources.getDimensionPixelSize(R.dimen.path_padding_small)
            BIG, BIG_LIST -> imageView.resources.getDimensionPixelSize(R.dimen.path_padding_big)
            CHALLENGE, HORIZONTAL, HORIZONTAL_LITE -> 0
        }
    }

    private fun getIconSize(imageView: ImageView): Int {
        return when (mode) {
            // Only BIG and BIG_LIST use the big icon size; every other mode uses the small size.
            SMALL, MEDIUM, CHALLENGE, HORIZONTAL, HORIZONTAL_LITE -> imageView.resources.getDimensionPixelSize(R.dimen.path_size_small)
            BIG, BIG_LIST -> imageView.resources.getDimensionPixelSize(R.dimen.path_size_big)
        }
    }
}
