/*
 * Replaces the light side, the dark side or both of a fixed set of design colors with the app's
 * custom color resource. Every other color comes back unchanged. The private copy overload
 * resolves the resource through the context and keeps the original value for any side not given.
 */
package com.m360.android.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.m360.android.R
import com.m360.mobile.design.ColorCustomizer
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color

class CustomAppColorCustomizer(private val context: Context): ColorCustomizer {
    override fun customize(color: M360Color): M360Color {
        return when(color) {
            Colors.highlight -> {
                // Both sides take customColorLight, so dark theme shows the same custom color.
                color.copy(
                lightColorRes = R.color.customColorLight,
                darkColorRes = R.color.customColorLight,
            )
            }
            Colors.buttonPrimary -> color.copy(
                lightColorRes = R.color.customColorLight,
            )
            // Only the dark side changes here; the light side keeps its default.
            Colors.onButtonPrimary -> color.copy(
                darkColorRes = R.color.customColorLight,
            )
            Colors.onButtonSecondary -> color.copy(
                lightColorRes = R.color.customColorLight,
            )
            Colors.onButtonTertiary -> color.copy(
                lightColorRes = R.color.customColorLight,
            )
            Colors.tabBarSelected -> color.copy(
                lightColorRes = R.color.customColorLight,
                darkColorRes = R.color.customColorLight,
            )
            Colors.selected -> color.copy(
                lightColorRes = R.color.customColorLight,
                darkColorRes = R.color.customColorLight,
            )
            Colors.buttonLinkUnderline -> color.copy(
                lightColorRes = R.color.customColorLight,
                darkColorRes = R.color.customColorLight,
            )
            else -> color
        }
    }
    private fun M360Color.copy(lightColorRes: Int? = null, darkColorRes: Int? = null): M360Color {
        return copy(
            light = lightColorRes?.getCustomColor() ?: light,
            dark = darkColorRes?.getCustomColor() ?: dark,
        )
    }

    /**
     * getColor returns a signed ARGB Int, and toLong sign-extends it. For example, opaque black
     * 0xFF000000 becomes -16777216L.
     */
    private fun Int.getCustomColor(): Long = ContextCompat.getColor(context, this).toLong()
}
