/*
 * Builds the filter screen's UI categories from two CatalogFilter values: one lists every
 * available skill and group, the other holds the current selection. Each option becomes an item
 * that is checked when its id appears in the applied filter. Items within each category are sorted
 * by name. The result count is formatted separately through a plural string resource.
 */
package com.m360.android.catalog.ui.filter.presenter

import com.m360.android.catalog.R
import com.m360.android.catalog.core.entity.CatalogFilter
import com.m360.android.catalog.ui.filter.model.CatalogFilterCategory
import com.m360.android.catalog.ui.filter.model.CatalogFilterCategoryId
import com.m360.android.catalog.ui.filter.model.CatalogFilterItem
import com.m360.android.core.resources.core.boundary.ResourcesRepository

import javax.inject.Inject

internal class CatalogFilterUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository
) {

    fun map(
        filter: CatalogFilter,
        appliedFilter: CatalogFilter
    ): List<CatalogFilterCategory> {
        // Skill and group categories are built the same way, and only their source lists and
        // titles differ.
        val skillsCategory = CatalogFilterCategory(
            id = CatalogFilterCategoryId.SKILLS,
            title = resourcesRepository.getString(R.string.filter_keywords),
            items = filter.skills
                .map { skill -> mapSkill(skill, appliedFilter.skills) }
                .sortedBy(CatalogFilterItem::name)
        )

        val groupsCategory = CatalogFilterCategory(
            id = CatalogFilterCategoryId.GROUPS,
            title = resourcesRepository.getString(R.string.filter_groups),
            items = filter.groups
                .map { group -> mapGroup(group, appliedFilter.groups) }
                .sortedBy(CatalogFilterItem::name)
        )

        // Both categories are constructed above and are never null, so the list always holds two
        // entries: skills first, then groups.
        return listOfNotNull(skillsCategory, groupsCategory)
    }

    private fun mapSkill(
        skill: CatalogFilter.Skill,
        appliedSkills: List<CatalogFilter.Skill>
    ): CatalogFilterItem {
        return CatalogFilterItem(
            id = skill.id,
            name = skill.name,
            checked = appliedSkills.any { it.id == skill.id }
        )
    }

    private fun mapGroup(
        group: CatalogFilter.Group,
        appliedGroups: List<CatalogFilter.Group>
    ): CatalogFilterItem {
        return CatalogFilterItem(
            id = group.id,
            name = group.name,
            checked = appliedGroups.any { it.id == group.id }
        )
    }

    fun mapResultCount(count: Int): String {
        // The count is passed twice: once to choose the plural form, and once as the format
        // argument. For example, 1 picks the singular text and fills it with 1.
        return resourcesRepository.getQuantityString(R.plurals.results_found, count, count)
    }

}
