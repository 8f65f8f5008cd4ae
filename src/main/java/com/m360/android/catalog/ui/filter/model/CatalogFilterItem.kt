/*
 * A single filter option: identifier, display name and current checked state.
 */
package com.m360.android.catalog.ui.filter.model

data class CatalogFilterItem(val id: String, val name: String, val checked: Boolean)
