/*
 * Transforms M360Color values; the mutable shared default starts as Identity, which returns colors
 * unchanged.
 */
package com.m360.mobile.design

interface ColorCustomizer {
    companion object {
        var default: ColorCustomizer = Identity
    }

    fun customize(color: M360Color): M360Color

    object Identity : ColorCustomizer {
        override fun customize(color: M360Color): M360Color = color
    }
}
