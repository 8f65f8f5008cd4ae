/*
 * Lists the three screen states the presenter publishes: Loading, an Error carrying a mapped error
 * model, or Content with one Item per session.
 */
package com.m360.mobile.path.ui.sessionchooser

import com.m360.mobile.design.ErrorUiModel

sealed class PathSessionChooserUiModel {
    object Loading : PathSessionChooserUiModel()
    data class Error(val error: ErrorUiModel) : PathSessionChooserUiModel()
    data class Content(val items: List<Item>) : PathSessionChooserUiModel() {
        data class Item(
            val id: String,
            val title: String,
            val period: String,
            val status: String?,
            val isEnabled: Boolean,
            val isHighlighted: Boolean,
        )
    }
}
