/*
 * Theme attribute lookup helpers, including a dark-theme check based on the theme's themeId
 * attribute.
 */
package com.m360.android.design.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import com.m360.android.design.R

/**
 * resolveRefs is true, so references are followed to their final value.
 */
fun Context.resolveAttribute(@AttrRes attrId: Int): TypedValue =
    TypedValue().also { theme.resolveAttribute(attrId, it, true) }

val Context.isDarkTheme: Boolean
    get() = resolveAttribute(R.attr.themeId).resourceId == R.style.M360Theme_Dark
