/*
 * Converts colours between packed ARGB ints and hue-saturation-lightness triples, parses hex
 * colour strings, and splits or builds RGB channels. Hue is in degrees 0..360, and saturation and
 * lightness are in 0..1. hslToColor always returns a fully opaque colour, and colorToHSL ignores
 * alpha. Both clamp their outputs through constrain.
 */
package com.m360.mobile.util.ui

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Suppress("SpellCheckingInspection")
object ColorUtil {

    fun hslToColor(hsl:FloatArray):Int {
        val h = hsl[0]
        val s = hsl[1]
        val l = hsl[2]

        // c is the chroma and m the lightness offset; pure red [0, 1, 0.5] gives c = 1, m = 0 and
        // x = 0, which lands in segment 0 and produces 0xFFFF0000.
        val c = (1f - abs(2 * l - 1f)) * s
        val m = l - 0.5f * c
        val x = c * (1f - abs(((h / 60f) % 2f) - 1f))

        // Hue 360 gives segment 6, which shares the 5 branch and so wraps back towards red; any
        // segment outside 0..6 leaves all channels at 0, giving black.
        val hueSegment = h.toInt() / 60

        var r = 0f
        var g = 0f
        var b = 0f

        when (hueSegment) {
            0 -> {
                r = (m + c) * 255f
                g = (m + x) * 255f
                b = m * 255f
            }
            1 -> {
                r = (m + x) * 255f
                g = (m + c) * 255f
                b = m * 255f
            }
            2 -> {
                r = m * 255f
                g = (m + c) * 255f
                b = (m + x) * 255f
            }
            3 -> {
                r = m * 255f
                g = (m + x) * 255f
                b = (m + c) * 255f
            }
            4 -> {
                r = (m + x) * 255f
                g = m * 255f
                b = (m + c) * 255f
            }
            5, 6 -> {
                r = (m + c) * 255f
                g = m * 255f
                b = (m + x) * 255f
            }
        }
        r = constrain(r, 0f, 255f)
        g = constrain(g, 0f, 255f)
        b = constrain(b, 0f, 255f)

        return ((255 shl 24) or ((r.toInt() shl 16)) or (((g.toInt()) shl 8)) or (b.toInt()))
    }


    fun colorToHSL( colorInt: Int, outHsl: FloatArray) {
        val r = (colorInt shr 16 and 0xFF) / 255f
        val g = (colorInt shr 8 and 0xFF) / 255f
        val b = (colorInt and 0xFF) / 255f

        val cMax = max(r, max(g, b))
        val cMin = min(r, min(g, b))

        val c = cMax - cMin
        var h = -1f
        var s = -1f

        val l = (cMax + cMin) / 2f

        if (cMax == cMin) {
            h = 0f
            s = 0f
        } else {
            if (cMax == r)
                // The % 6 can leave a negative hue; for example r=1, g=0, b=0.5 gives -0.5, which
                // becomes -30 degrees and is shifted to 330 below.
                h = (g - b) / c % 6f
            else if (cMax == g)
                h = (b - r) / c + 2f
            else
                h = (r - g) / c + 4f

            // Grey inputs take the branch above, so lightness here is strictly between 0 and 1 and
            // the divisor is nonzero.
            s = c / (1f - abs(2f * l - 1f))
        }
        h = h * 60f % 360f

        outHsl[0] = constrain(if (h < 0) h + 360f else h, 0f, 360f)
        outHsl[1] = constrain(s, 0f, 1f)
        outHsl[2] = constrain(l, 0f, 1f)
    }

    fun parseColor(colorString: String): Int {
        // Accepts "#" followed by 6 or 8 hex digits, or a bare 6-digit string; a bare string of
        // any other length throws IllegalStateException.
        if (colorString[0] == '#') {
            return parseColorValue(colorString.substring(1))
        } else {
            if (colorString.length != 6) {
                throw IllegalStateException("Unknown color")
            }
            return parseColorValue(colorString);
        }
    }

    private fun parseColorValue(colorStringValue:String):Int {
        // Use a long to avoid rollovers on ffXXXXXX
        var color = colorStringValue.toLong(16)
        // For "FF0000" the long 0xFF0000 gets full alpha ORed in, giving 0xFFFF0000, which is
        // -65536 as an Int; 8 digits keep their own alpha.
        if (colorStringValue.length == 6) {
            // Set the alpha value
            color = color or -0x1000000L
        } else if (colorStringValue.length != 8) {
            throw IllegalArgumentException("Unknown color")
        }
        return color.toInt()
    }

    private fun constrain(amount: Float, low: Float, high: Float): Float {
        return if (amount < low) low else min(amount, high)
    }

    fun red(color: Int): Int {
        return color shr 16 and 0xFF
    }

    fun green(color: Int): Int {
        return color shr 8 and 0xFF
    }

    fun blue(color: Int): Int {
        return color and 0xFF
    }

    /**
     * Packs the channels with alpha fixed at 255; each channel should already be within 0..255.
     */
    fun parseRgbColor(r: Int, g: Int, b: Int): Int {
        return r shl 16 or 0xFF000000.toInt() or (g shl 8) or b
    }
}
