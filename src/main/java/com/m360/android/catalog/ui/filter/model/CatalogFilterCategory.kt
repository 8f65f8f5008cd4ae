/*
 * One titled filter group, identified by id, holding its selectable items.
 */
package com.m360.android.catalog.ui.filter.model

data class CatalogFilterCategory(val id: CatalogFilterCategoryId, val title: String, val items: List<CatalogFilterItem>)
