/*
 * Groups search results under a title; content items are untyped.
 */
package com.m360.android.search.ui.main.model

data class SearchResultsSection(
    val sectionTitle: String,
    val content: List<Any>,
)
