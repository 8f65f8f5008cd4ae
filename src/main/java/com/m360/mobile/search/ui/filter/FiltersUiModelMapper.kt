/*
 * Turns a successful filters response into UI models. mapFilters builds the main filter screen:
 * group items, type items, and one section per non-empty category of the current type. mapSection
 * builds the detail screen for one category and narrows it by a search query. Category and type
 * labels are read from string resources keyed by enum name; when the lookup throws
 * IllegalStateException, the error is reported and the raw name is shown instead.
 */
package com.m360.mobile.search.ui.filter

import com.m360.mobile.search.core.interactor.GetFiltersInteractor
import com.m360.mobile.search.core.model.Filter
import com.m360.mobile.search.core.model.FilterCategory
import com.m360.mobile.search.core.model.FilterGroup
import com.m360.mobile.search.core.model.FilterType
import com.m360.mobile.search.core.model.forCategory
import com.m360.mobile.search.core.model.forType
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.normalizeForComparison
import com.m360.mobile.util.ui.Strings

class FiltersUiModelMapper {

    fun mapFilters(
        content: GetFiltersInteractor.Response.Success,
    ): FilterUiModel.Content {
        return FilterUiModel.Content(
            groups = content.context?.map { it.toItem() },
            types = content.types.map { it.toItem(isSelected = content.type == it) },
            sections = content.filters[content.type]?.filterValues { it.isNotEmpty() }?.map { (category, filters) ->
                val selection = content.selected[category].orEmpty()
                FilterUiModel.Content.Section(
                    id = category.name,
                    title = category.mapLabel(),
                    preview = selection.mapPreview(),
                    filters = filters.map {
                        FilterUiModel.Item(
                            id = it.value,
                            name = it.label,
                            isSelected = it in content.selected.values.flatten()
                        )
                    }
                )
            }?.sortedBy { section ->
                FilterType.entries.find { section.id == it.name }?.ordinal ?: FilterType.entries.size
            }.orEmpty()
        )
    }

    /**
     * For a selection [A, B, C], the format gets quantity 2 and label A. A single selection shows
     * only its label, and no selection shows an empty preview.
     */
    private fun List<Filter>.mapPreview() = when (size) {
        0 -> ""
        1 -> first().label
        else -> Strings.formatQuantity("search_filters_section_preview_format", size - 1, size - 1, first().label)
    }

    private fun FilterCategory.mapLabel() = try {
        Strings.get("search_filters_category_${name}")
    } catch (e: IllegalStateException) {
        Logger.report(e)
        name
    }

    private fun FilterType.mapLabel() = try {
        Strings.get("search_filters_type_${name}")
    } catch (e: IllegalStateException) {
        Logger.report(e)
        name
    }

    private fun FilterType.toItem(isSelected: Boolean = false) = FilterUiModel.Item(
        id = name,
        name = mapLabel(),
        isSelected = isSelected
    )

    /**
     * The pair's second value is the selected flag for this group.
     */
    private fun Pair<FilterGroup, Boolean>.toItem() = when (val group = first) {
        is FilterGroup.AllGroups -> FilterUiModel.Item(
            id = group.id(),
            name = Strings.get("search_filters_groups_all"),
            isSelected = second
        )

        is FilterGroup.SelectedGroup -> FilterUiModel.Item(
            id = group.id(),
            name = group.groupName,
            isSelected = second
        )
    }

    fun mapSection(
        content: GetFiltersInteractor.Response.Success,
        category: FilterCategory,
        filterSearchQuery: String
    ): FilterUiModel.SectionDetail {
        // Items list every filter of the category for the current type, each marked by whether the
        // category's selection contains it.
        val items = content.filters.forType(content.type).forCategory(category).map {
            FilterUiModel.Item(
                id = it.value,
                name = it.label,
                isSelected = it in content.selected.forCategory(category)
            )
        }
        // The query is normalized once, and each item name is normalized the same way before the
        // substring test. A blank query keeps every item.
        val visible = with(filterSearchQuery.normalizeForComparison()) {
            items.filter { isBlank() || it.name.normalizeForComparison().contains(this) }
        }
        return FilterUiModel.SectionDetail(
            id = category.name,
            title = category.mapLabel(),
            action = visible.mapAction(filterSearchQuery),
            query = filterSearchQuery,
            filters = items,
            visible = visible
        )
    }

    /**
     * With nothing visible there is no action. Without a query, the action offers select all if
     * any item is unselected, otherwise deselect all. With a query it uses the count of visible
     * items: for 3 matches with one unselected, the select-n text gets 3.
     */
    private fun List<FilterUiModel.Item>.mapAction(filterSearchQuery: String) = when {
        isEmpty() -> null

        else -> if (filterSearchQuery.isBlank()) {
            if (any { !it.isSelected }) {
                Strings.get("search_filters_detail_select_all")
            } else {
                Strings.get("search_filters_detail_deselect_all")
            }
        } else {
            if (any { !it.isSelected }) {
                Strings.format("search_filters_detail_select_n_format", size)
            } else {
                Strings.format("search_filters_detail_deselect_n_format", size)
            }
        }
    }
}
