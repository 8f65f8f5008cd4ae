/*
 * The units that a Duration value can be counted in, smallest first.
 */
package com.m360.android.core.training.core.entity

enum class DurationUnit {
    MINUTE,
    HOUR,
    DAY,
    WEEK,
    MONTH,
}
