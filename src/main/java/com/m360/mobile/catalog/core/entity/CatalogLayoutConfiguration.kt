/*
 * Lists the widget types that make up a catalog discover layout.
 */
package com.m360.mobile.catalog.core.entity

data class CatalogLayoutConfiguration(val widgetTypes: List<CatalogWidget>)
