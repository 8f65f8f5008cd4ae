/*
 * Models filter states as a sealed set of Loading, Error, Content and SectionDetail, where every
 * list holds the shared Item type, whose selection flag defaults to false.
 */
package com.m360.mobile.search.ui.filter

import com.m360.mobile.design.ErrorUiModel

sealed class FilterUiModel {
    data object Loading : FilterUiModel()

    data class Error(val error: ErrorUiModel) : FilterUiModel()

    /**
     * Only groups is nullable and optional, defaulting to null, while types and sections must
     * always be supplied.
     */
    data class Content(
        val groups: List<Item>? = null,
        val types: List<Item>,
        val sections: List<Section>,
    ) : FilterUiModel() {

        data class Section(
            val id: String,
            val title: String,
            val preview: String,
            val filters: List<Item>,
        )
    }

    data class SectionDetail(
        val id: String,
        val title: String,
        val action: String?,
        val query: String,
        val filters: List<Item>,
        val visible: List<Item>,
    ) : FilterUiModel()

    data class Item(val id: String, val name: String, val isSelected: Boolean = false)
}
