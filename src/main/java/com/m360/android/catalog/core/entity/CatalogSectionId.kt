/*
 * One value per catalog section; all skills share the single SKILL value.
 */
package com.m360.android.catalog.core.entity

enum class CatalogSectionId {
    NEW,
    MOST_VIEWED,
    TO_RESUME,
    FAVORITES,
    SKILL,
    OFFLINE,
    ALL,
}
