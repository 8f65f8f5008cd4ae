/*
 * Holds the text for one debug row; a null actionText makes DebugItemView show a switch instead of
 * a button.
 */
package com.m360.android.navigation.debug

data class DebugItemUiModel(
    val title: String,
    val description: String? = null,
    val actionText: String? = null,
    val editTextHint: String? = null,
    val editTextInputType: Int? = null
)
