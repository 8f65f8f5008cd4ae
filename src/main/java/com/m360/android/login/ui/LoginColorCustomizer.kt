/*
 * Re-themes design-system colors for the auth screens by swapping selected design tokens for the
 * login module's color resources. customize compares the incoming color with known Colors
 * constants and returns a copy holding the resource color. Any other color is returned unchanged.
 * The secondary button colors first look for app-defined resources by name, and otherwise derive
 * from the primary button color.
 */
package com.m360.android.login.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.m360.android.login.R
import com.m360.mobile.design.ColorCustomizer
import com.m360.mobile.design.ColorHelper
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color

class LoginColorCustomizer(
    private val context: Context
) : ColorCustomizer {

    override fun customize(color: M360Color): M360Color {
        return when (color) {
            Colors.highlight -> copyWith(color, R.color.authV2PrimaryButtonBackground)
            Colors.backgroundApp -> copyWith(color, R.color.authBackground)
            Colors.onBackgroundNight -> copyWith(color, R.color.authV2Text)
            Colors.onBackgroundStar -> copyWith(color, R.color.authV2TextLight)
            Colors.buttonPrimary -> copyWith(color, R.color.authV2PrimaryButtonBackground)
            Colors.onButtonPrimary -> copyWith(color, R.color.authV2PrimaryButtonText)
            // An app-defined authV2SecondaryButtonBackground wins. Without it, the "-50" shade of
            // the primary button color is used.
            Colors.buttonSecondary -> getColor("authV2SecondaryButtonBackground")?.let {
                copyWith(color, it)
            } ?: copyWith(color, getPrimaryShade("-50"))
            // The text color uses the same name lookup, falling back to the primary button color
            // itself.
            Colors.onButtonSecondary -> getColor("authV2SecondaryButtonText")?.let {
                copyWith(color, it)
            } ?: copyWith(color, getPrimaryColor())
            Colors.onButtonTertiary -> copyWith(color, R.color.authV2TextLight)
            Colors.loading -> copyWith(color, R.color.authProgress)
            else -> color
        }
    }

    private fun copyWith(color: M360Color, @ColorRes colorResId: Int): M360Color {
        // The resource's ARGB Int is widened to Long, the type that M360Color's light and dark
        // fields take.
        return copyWith(color, ContextCompat.getColor(context, colorResId).toLong())
    }

    private fun copyWith(color: M360Color, colorInt: Long): M360Color {
        // Both light and dark get the same value, so the dark-theme color is not kept from the
        // original.
        return color.copy(light = colorInt, dark = colorInt)
    }

    // Optional color resource looked up by name; null when the app doesn't define it
    @SuppressLint("DiscouragedApi")
    @ColorRes
    private fun getColor(name: String): Int? {
        // The name is resolved at runtime, so the resource does not need to exist at compile time.
        // getIdentifier returns 0 when nothing by that name and type is found in this package.
        val res = context.resources.getIdentifier(name, "color", context.packageName)
        return if (res == 0) null else res
    }

    private fun getPrimaryColor(): Long {
        return ContextCompat.getColor(context, R.color.authV2PrimaryButtonBackground).toLong()
    }

    @SuppressLint("Range")
    private fun getPrimaryShade(shade: String): Long {
        // getShades is keyed by shade names such as "-50". getValue throws if the requested key is
        // absent from the map.
        return ColorHelper.getShades(getPrimaryColor().toInt()).getValue(shade).toLong()
    }
}
