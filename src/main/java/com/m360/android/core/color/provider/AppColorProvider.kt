/*
 * Theme colors as packed ARGB ints; customColor is nullable, unlike the other two.
 */
package com.m360.android.core.color.provider

interface AppColorProvider {
    @Deprecated("customizable views do not always have the same base color, to be reworked after redesign")
    val color: Int
    val customColor: Int?
    val darkerColor: Int
}
