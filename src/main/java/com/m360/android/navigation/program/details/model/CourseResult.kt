/*
 * Pairs the text of a success condition with an icon given as an Int.
 */
package com.m360.android.navigation.program.details.model

data class CourseResult(
    val successCondition: String,
    val resultIcon: Int,
)
