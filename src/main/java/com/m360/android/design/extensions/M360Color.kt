/*
 * Picks the dark or light value of an M360Color from the context's theme.
 */
package com.m360.android.design.extensions

import android.content.Context
import androidx.annotation.ColorInt
import com.m360.mobile.design.M360Color

@ColorInt
internal fun M360Color.toColorInt(context: Context) =
    if (context.isDarkTheme) {
        dark
    } else {
        light
    }.toInt()
