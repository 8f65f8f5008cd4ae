/*
 * Time units, listed from the largest, WEEK, down to the smallest, MINUTE.
 */
package com.m360.android.core.training.core.entity

enum class DurationType {
    WEEK,
    DAY,
    HOUR,
    MINUTE
}
