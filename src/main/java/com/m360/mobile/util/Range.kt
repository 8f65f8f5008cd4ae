/*
 * Shift both ends of an IntRange by an offset: (2..5) + 3 is 5..8.
 */
package com.m360.mobile.util

operator fun IntRange.plus(offset: Int) = IntRange(start = this.first + offset, endInclusive = this.last + offset)

operator fun IntRange.minus(offset: Int) = IntRange(start = this.first - offset, endInclusive = this.last - offset)
