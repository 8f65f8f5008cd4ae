/*
 * Pairs a text label with an integer index.
 */
package com.m360.android.core.courseelement.core.entity.correction

data class OrderCorrectionItem(
    val label: String,
    val index: Int,
)
