/*
 * Describes an option chip; every field is optional and defaults to null.
 */
package com.m360.mobile.design

data class OptionChipUiModel(
    val icon: Int? = null,
    val boldText: String? = null,
    val normalText: String? = null,
    val tint: M360Color? = null,
    val accessibilityIdentifier: String? = null
)
