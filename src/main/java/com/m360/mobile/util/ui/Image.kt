/*
 * Something that can render itself into an ImageView, reporting success or error through an
 * optional listener.
 */
package com.m360.mobile.util.ui

import android.widget.ImageView

interface Image {

    fun showInto(imageView:ImageView, listener: Listener? = null)

    interface Listener {
        fun onError()
        fun onSuccess()
    }

    object Empty : Image {
        /**
         * Clears the view and calls neither listener method.
         */
        override fun showInto(imageView: ImageView, listener: Listener?) {
            imageView.setImageDrawable(null)
        }
    }
}
