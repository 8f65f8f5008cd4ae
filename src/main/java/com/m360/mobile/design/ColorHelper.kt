/*
 * Derives a nine-step palette from one color by converting it to HSL once and scaling only
 * lightness, keyed by the SHADE_* suffix strings; the 500 entry is the input color itself, never
 * converted.
 */
package com.m360.mobile.design

import com.m360.mobile.util.ui.ColorUtil
import kotlin.math.max
import kotlin.math.min

object ColorHelper {
    const val SHADE_50 = "-50"
    const val SHADE_100 = "-100"
    const val SHADE_300 = "-30"
    const val SHADE_400 = "-400"
    const val SHADE_500 = "-500"
    const val SHADE_600 = "-600"
    const val SHADE_700 = "-700"
    const val SHADE_800 = "-800"
    const val SHADE_900 = "-900"

    fun getShades(color: Int): Map<String, Int> {
        val hsl = floatArrayOf(0f, 0f, 0f).also { ColorUtil.colorToHSL(color, it) }
        return mapOf(
            SHADE_50 to contrastColor(hsl, 0.90f),
            SHADE_100 to contrastColor(hsl, 0.80f),
            SHADE_300 to contrastColor(hsl, 0.20f),
            SHADE_400 to contrastColor(hsl, 0.10f),
            SHADE_500 to color,
            SHADE_600 to contrastColor(hsl, -0.10f),
            SHADE_700 to contrastColor(hsl, -0.20f),
            SHADE_800 to contrastColor(hsl, -0.30f),
            SHADE_900 to contrastColor(hsl, -0.40f),
        )
    }

    // Positive percent moves lightness toward white, negative toward black; result is clamped to [0, 1].
    private fun contrastColor(hsl: FloatArray, percent: Float): Int {
        val lightness = hsl[2]
        // Works on a copy because getShades passes the same hsl array for every entry, and each
        // shade must start from the original lightness.
        val shade = hsl.copyOf()
        // Example with lightness 0.5: percent 0.9 gives 0.5 + 0.5 * 0.9 = 0.95, and percent -0.4
        // gives 0.5 - 0.5 * 0.4 = 0.3.
        shade[2] =
            max(min(if (percent >= 0) lightness + (1 - lightness) * percent else lightness + lightness * percent, 1f), 0f)
        return ColorUtil.hslToColor(shade)
    }
}
