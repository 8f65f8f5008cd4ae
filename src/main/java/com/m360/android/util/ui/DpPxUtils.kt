/*
 * Converts dp to pixels using the system display density.
 */
package com.m360.android.util.ui

import android.content.res.Resources

object DpPxUtils {

    @Suppress("MemberVisibilityCanBePrivate")
    @JvmStatic
    @Deprecated(
        "Use Context.dpToPx(dp: Int)",
        ReplaceWith("context.dpToPx(dp)", "import com.m360.android.util.extensions.dpToPx"),
    )
    fun convertDpToPixel(dp: Float): Float {
        val displayMetrics = Resources.getSystem().displayMetrics
        val dpi = displayMetrics.densityDpi.toFloat()

        // 160 dpi is the baseline (mdpi) density
        return dp * (dpi / 160f)
    }
}
