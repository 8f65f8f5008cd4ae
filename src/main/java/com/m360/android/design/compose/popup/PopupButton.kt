/*
 * Describes one popup action button: its label, accessibility id, click callback and a button
 * style that defaults to primary.
 */
package com.m360.android.design.compose.popup

import com.m360.android.design.compose.M360ButtonStyle

data class PopupButton(
    val text: String,
    val accessibilityId: String,
    val onClick: () -> Unit,
    val style: M360ButtonStyle = M360ButtonStyle.Primary
)
