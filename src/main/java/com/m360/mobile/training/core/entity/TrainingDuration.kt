/*
 * Pairs a numeric duration amount with the unit it is measured in.
 */
package com.m360.mobile.training.core.entity

data class TrainingDuration(
    val value: Float,
    val unit: Unit,
) {

    enum class Unit {

        MONTH,

        WEEK,

        DAY,

        HOUR,

        MINUTE,
    }
}
