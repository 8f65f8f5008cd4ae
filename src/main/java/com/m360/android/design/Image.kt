/*
 * Abstracts a picture source that draws itself into a given ImageView.
 */
package com.m360.android.design

import android.widget.ImageView

interface Image {
    fun showInto(imageView: ImageView)
}
