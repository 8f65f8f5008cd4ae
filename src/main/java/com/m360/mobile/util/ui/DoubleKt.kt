/*
 * Formats a Double with a bounded number of decimals and no grouping, in the default locale;
 * 3.14159 with (0, 2) gives "3.14", and 2.0 gives "2".
 */
@file:JvmName("DoubleKt")

package com.m360.mobile.util.ui

import java.text.DecimalFormat

inline fun Double.formatDecimal(minFractionDigits:Int, maxFractionDigits:Int) : String {
    return DecimalFormat().also {
        it.isDecimalSeparatorAlwaysShown = false
        it.isGroupingUsed = false
        it.minimumFractionDigits = minFractionDigits
        it.maximumFractionDigits = maxFractionDigits
    }.format(this)
}
