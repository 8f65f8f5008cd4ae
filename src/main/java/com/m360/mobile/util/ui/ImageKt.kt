/*
 * Shows an optional Image in an ImageView, clearing the view when the image is null.
 */
@file:JvmName("ImageKt")

package com.m360.mobile.util.ui

import android.widget.ImageView

fun ImageView.setImage(image: Image?, listener: Image.Listener? = null) {
    if (image != null)
        image.showInto(this, listener)
    else
        setImageDrawable(null)
}
