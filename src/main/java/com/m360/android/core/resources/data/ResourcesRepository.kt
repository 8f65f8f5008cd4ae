/*
 * Looks up strings, plurals, colors and integers in the injected Context's resources, so callers
 * need no Context of their own. Each method is a direct lookup. The vararg overloads spread their
 * arguments into the platform formatter, and getColor goes through ContextCompat so that it works
 * across API levels.
 */
package com.m360.android.core.resources.data

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.IntegerRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import javax.inject.Inject

class ResourcesRepository
@Inject constructor(
    private val context: Context
) {

    fun getString(@StringRes resource: Int): String = context.getString(resource)

    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any?): String =
        context.resources.getQuantityString(id, quantity, *formatArgs)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        context.resources.getString(resId, *formatArgs)

    fun getColor(@ColorRes resId: Int): Int =
        ContextCompat.getColor(context, resId)

    fun getInteger(@IntegerRes resId: Int): Int =
        context.resources.getInteger(resId)
}
