/*
 * Maps a group id to a palette entry by hashing it, then turns that entry into a color int through
 * the context.
 */
package com.m360.android.design.group

import android.content.Context
import androidx.annotation.ColorInt
import com.m360.android.design.extensions.toColorInt
import com.m360.mobile.design.Colors
import kotlin.math.absoluteValue

/**
 * Gives each group one color of a fixed palette, always the same for the same group id.
 */
object GroupColor {
    private val palette = listOf(
        Colors.course,
        Colors.path,
        Colors.classroom,
        Colors.success,
        Colors.loading,
        Colors.program,
    )

    /**
     * The absolute hash modulo the palette size picks the entry: a hash of -13 gives 13 % 6 = 1,
     * which is Colors.path.
     */
    @ColorInt
    fun getColor(context: Context, groupId: String): Int =
        palette[groupId.hashCode().absoluteValue % palette.size].toColorInt(context)
}
