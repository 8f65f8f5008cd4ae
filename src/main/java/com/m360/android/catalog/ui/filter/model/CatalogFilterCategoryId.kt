/*
 * Tells which filter list a checked-item change edits: skills or groups.
 */
package com.m360.android.catalog.ui.filter.model

enum class CatalogFilterCategoryId {
    SKILLS,
    GROUPS,
}
