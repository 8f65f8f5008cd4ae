/*
 * Shows the given drawable, or hides the view with GONE when the id is null.
 */
package com.m360.android.design

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setResourceOrHide(@DrawableRes resId: Int?) {
    resId?.let { setImageResource(it) }
    visibility = if (resId != null) View.VISIBLE else View.GONE
}
