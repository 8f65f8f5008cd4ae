/*
 * Rewrites an HTML body for dark mode by stripping inline background-color declarations and then
 * replacing each CSS text color it finds with a brighter version. The color formats are rgb, rgba,
 * hsl, hsla, six-digit hex and named colors. Each format has its own RgbaColorConverter, which
 * pairs a regex with a parser that yields an RGBA vector. A shared brighten step moves that vector
 * into YUV, lifts the luminance and converts it back. Colors are collected from the original body
 * into a map, and the map is then applied as plain string replacements on the background-stripped
 * body.
 */
package com.m360.mobile.richtext

import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import com.m360.mobile.util.ui.ColorUtil
import kotlin.math.abs
import kotlin.math.max
import org.jetbrains.kotlinx.multik.api.linalg.dot
import org.jetbrains.kotlinx.multik.api.mk
import org.jetbrains.kotlinx.multik.api.ndarray
import org.jetbrains.kotlinx.multik.ndarray.data.D1
import org.jetbrains.kotlinx.multik.ndarray.data.NDArray
import org.jetbrains.kotlinx.multik.ndarray.data.get
import org.jetbrains.kotlinx.multik.ndarray.data.set
import org.jetbrains.kotlinx.multik.ndarray.operations.clip

class RichTextDarkModeAdapter {

    /**
     * Each instance owns its own pair of 4x4 matrices, and their fourth row and column carry alpha
     * through both transforms unchanged.
     */
    private data class RgbaColorConverter(
        val pattern: Regex,
        val convert: (String) -> NDArray<Double, D1>,
    ) {

        // Convert the RGB color to the YUV color
        private var rgbToYuvMatrix = mk.ndarray(
            mk[
                mk[0.299, 0.587, 0.114, 0.0],
                mk[-0.147130, -0.28886, 0.436, 0.0],
                mk[0.615, -0.51499, -0.10001, 0.0],
                mk[0.0, 0.0, 0.0, 1.0],
            ],
        )

        /**
         * This is the inverse of the matrix above, so a color whose luminance is not raised comes
         * back to about its starting RGB.
         */
        private var yuvToRgbMatrix = mk.ndarray(
            mk[
                mk[1.0, 0.0, 1.13983, 0.0],
                mk[1.0, -0.39465, -0.58060, 0.0],
                mk[1.0, 2.03211, 0.0, 0.0],
                mk[0.0, 0.0, 0.0, 1.0],
            ],
        )

        fun adapt(color: String): String {
            return try {
                val array = convert(color)
                if (array.size == 4) {
                    val brightColor = brightenColor(array)
                    "color: rgb(${brightColor[0]}, ${brightColor[1]}, ${brightColor[2]}, ${brightColor[3]})"
                } else {
                    Logger.d { "$array should be a dimension 4 vector" }
                    color
                }
            } catch (e: Exception) {
                // Any parse failure, such as a name missing from cssColors or a non-numeric
                // component, returns the input unchanged, so the later replace leaves that text as
                // it was.
                Logger.log(e, Logger.Level.WARN, "Failed to parse color: $color")
                color
            }
        }

        /**
         * Black (0,0,0) gives Y=U=V=0 and is swapped for grey 200. Dark blue (0,0,128) gives
         * Y≈14.6 and U≈55.8, so it is not grey; Y is raised to 150 and blue comes back as
         * 150+2.03211*55.8≈263, clipped to 255.
         */
        private fun brightenColor(rgbColor: NDArray<Double, D1>): NDArray<Double, D1> {

            // RGB to YUV
            val yuv = mk.linalg.dot(rgbToYuvMatrix, rgbColor)

            // Dark, nearly grey colors are replaced by a fixed light grey
            if (abs(yuv[0]) <= 200.0 && abs(yuv[1]) <= 5.0 && abs(yuv[2]) <= 5.0) {
                return mk.ndarray(mk[200.0, 200.0, 200.0, 1.0])
            }

            // Raise the luminance to at least 150
            yuv[0] = max(150.0, yuv[0])

            // YUV to RGB
            return mk.linalg.dot(yuvToRgbMatrix, yuv).clip(0.0, 255.0)
        }
    }

    private val namedColorsConverter = RgbaColorConverter(pattern = buildCssColorRegexp()) { str ->
        val colorName = str.removePrefix("color:").trim().lowercase()
        // getValue throws for unknown names, and adapt catches that. Going through HSL and back
        // through rgbColor yields 0–255 channels with alpha 1.
        val rgba = ColorUtil.parseColor(cssColors.getValue(colorName))
        val hsl = FloatArray(HSL_VALUES_COUNT)
        ColorUtil.colorToHSL(rgba, hsl)
        rgbColor(hsl[0], hsl[1], hsl[2], 1f)
    }

    /**
     * Only three plain integers match, so decimals or percentages inside rgb() are left alone.
     */
    private val rgbRgbaColorConverter = RgbaColorConverter(pattern = "color:\\s*rgb\\((\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*)\\)".toRegex()) { str ->
        val (r, g, b) = parseColor(str)
        mk.ndarray(mk[r.toDouble(), g.toDouble(), b.toDouble(), 1.0])
    }

    private val rgbaRgbaColorConverter = RgbaColorConverter(pattern = "color:\\s*rgba\\((\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*,[^)]+)\\)".toRegex()) { str ->
        val (r, g, b, a) = parseColor(str)
        mk.ndarray(mk[r.toDouble(), g.toDouble(), b.toDouble(), a.toDouble()])
    }

    private val hslRgbaColorConverter = RgbaColorConverter(pattern = "color:\\s*hsl\\([^)]+,[^)]+,[^)]+\\)".toRegex()) { str ->
        val (h, s, l) = parseColor(str)
        // parseColor has already stripped the percent signs, so saturation and lightness are
        // divided by 100 to reach the 0–1 range; hsl(120, 50%, 25%) becomes 120, 0.5, 0.25.
        rgbColor(h.toFloat(), s.toFloat() / 100f, l.toFloat() / 100f, 1f)
    }

    private val hslaRgbaColorConverter = RgbaColorConverter(pattern = "color:\\s*hsla\\([^)]+,[^)]+,[^)]+\\)".toRegex()) { str ->
        val (h, s, l, a) = parseColor(str)
        rgbColor(h.toFloat(), s.toFloat() / 100f, l.toFloat() / 100f, a.toFloat())
    }

    private fun rgbColor(hue: Float, saturation: Float, lightness: Float, alpha: Float): NDArray<Double, D1> {
        val rgb = ColorUtil.hslToColor(floatArrayOf(hue, saturation, lightness))
        val r = ColorUtil.red(rgb)
        val g = ColorUtil.green(rgb)
        val b = ColorUtil.blue(rgb)
        return mk.ndarray(mk[r.toDouble(), g.toDouble(), b.toDouble(), alpha.toDouble()])
    }

    /**
     * The lookahead rejects a longer hex run, so #1234567 does not match, and three-digit
     * shorthand is not covered.
     */
    private val hexRgbaColorConverter = RgbaColorConverter(pattern = "color:\\s*(#(?:\\d|[a-f]|[A-F]){6})(?![a-fA-F\\d])".toRegex()) { str ->
        val color = str.substringAfter(':').trim()
        val rgba = ColorUtil.parseColor(color)
        val hsl = FloatArray(HSL_VALUES_COUNT)
        ColorUtil.colorToHSL(rgba, hsl)
        rgbColor(hsl[0], hsl[1], hsl[2], 1f)
    }

    private fun buildCssColorRegexp(): Regex {
        // Names are escaped and joined as alternatives, and matching ignores case, which is why
        // the named parser lowercases before lookup.
        return Regex("color:\\s*(${cssColors.keys.joinToString("|") { Regex.escape(it) }})", RegexOption.IGNORE_CASE)
    }

    fun adapt(body: String): String {
        var newBody = body
        newBody = removeBackgrounds(newBody)

        // The map is built from the unmodified body, so colors that lived only inside removed
        // background declarations are absent from newBody and their replace does nothing.
        val colors = buildColorsMap(body)
        colors.forEach { (initialColor, newColor) ->
            newBody = newBody.replace(initialColor, newColor)
        }

        return newBody
    }

    /**
     * Remove every backgrounds-colors from the inline-styles
     */
    private fun removeBackgrounds(body: String): String {
        // Each match covers one style attribute and captures its first background-color
        // declaration together with its terminating semicolon or quote, which is then deleted from
        // that attribute's text.
        return "style=\".*?(background-color:[^;\"]*[;\"]).*?\"".toRegex().replace(body) {
            val color = it.groupValues.getOrNull(1) ?: return@replace it.value
            it.value.replace(color, "")
        }
    }

    private fun buildColorsMap(body: String): Map<String, String> {
        val newColors = mutableMapOf<String, String>()

        // Order matters here: text matched by several converters keeps the result of the last one
        // that matched it.
        listOf(
            rgbRgbaColorConverter,
            rgbaRgbaColorConverter,
            hslRgbaColorConverter,
            hslaRgbaColorConverter,
            hexRgbaColorConverter,
            namedColorsConverter,
        ).forEach { converter ->

            converter.pattern.findAll(body).forEach { result ->
                val oldColor = result.value
                val newColor = converter.adapt(oldColor)
                // Keys are the exact matched text, so repeated occurrences collapse into one
                // entry.
                newColors[oldColor] = newColor
            }
        }

        return newColors
    }

    // Extracts the comma separated components between the parentheses, without '%' signs
    private fun parseColor(color: String): List<String> {
        // For "color: rgb(10, 20, 30)" there is no ';', so the whole string is kept, and the text
        // between the parentheses then splits into 10, 20 and 30.
        return color.substringAfter(';')
            .substringAfter('(')
            .substringBefore(')')
            .filterNot { it == '%' }
            .split(',')
            .map { it.trim() }
    }

    companion object {
        /**
         * This is the size of the FloatArray that ColorUtil.colorToHSL fills with hue, saturation
         * and lightness.
         */
        const val HSL_VALUES_COUNT = 3
    }
}
