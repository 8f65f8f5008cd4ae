package com.m360.android.core.utils.image

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.m360.android.core.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * Holds the 2 [ImageView]s necessary to display both the logo/symbol and the background image
 * of a media.
 * Its layout can be modified in library modules by overriding [layout] with one which respects the
 * ids:
 *      - [R.id.logo] for the logo [ImageView].
 *      - [R.id.background] for the background image [ImageView].
 *      - [R.id.background_darkener] for the background image darkness [View].
 *
 * @property logoImageView [ImageView] property of [ElementThumbnailView].
 * @property backgroundImageView [ImageView] property of [ElementThumbnailView].
 * @property backgroundDarkener [View] property of [ElementThumbnailView].
 */
open class ElementThumbnailViewImpl : FrameLayout, ElementThumbnailView {

    /**
     * Initialized in each constructor after inflation; a layout missing any required id fails when
     * it is used.
     */
    final override val logoImageView: ImageView
    final override val backgroundImageView: RoundedImageView
    final override val backgroundDarkener: View

    /**
     * Both constructors must inflate and bind identically, since Kotlin requires every val to be
     * assigned in each.
     */
    constructor(context: Context) : super(context) {
        // Calls the open layout property before a subclass's own initializers run, so an override
        // must not read subclass state.
        View.inflate(context, layout, this)
        logoImageView = findViewById(R.id.logo)
        // The background view is typed as RoundedImageView, so an overriding layout must use that
        // class for this id.
        backgroundImageView = findViewById(R.id.background)
        backgroundDarkener = findViewById(R.id.background_darkener)
    }

    /**
     * Used when inflated from XML; defStyleAttr is not forwarded.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        View.inflate(context, layout, this)
        logoImageView = findViewById(R.id.logo)
        backgroundImageView = findViewById(R.id.background)
        backgroundDarkener = findViewById(R.id.background_darkener)
    }

    /**
     * Provides the resource id of the layout to use.
     * Can be overridden to change the layout and corresponding binding.
     *
     * @property layout.
     */
    open val layout: Int
        get() = R.layout.view_element_thumbnail

}
