package com.m360.android.core.utils.image

import android.view.View
import android.widget.ImageView

/**
 * Gives media handlers access to the thumbnail's views without depending on a concrete layout.
 */
interface ElementThumbnailView {
    /**
     * Provides the [ImageView] where the logo or the symbol icon is set.
     *
     * @property logoImageView.
     */
    val logoImageView: ImageView

    /**
     * Provides the [ImageView] where the background image is set.
     *
     * @property backgroundImageView.
     */
    val backgroundImageView: ImageView

    /**
     * Provides the foreground overlay [View] used for image darkening.
     *
     * @property backgroundDarkener.
     */
    val backgroundDarkener: View
}
