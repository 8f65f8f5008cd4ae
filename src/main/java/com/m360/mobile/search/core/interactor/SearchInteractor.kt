package com.m360.mobile.search.core.interactor

/**
 * Maximum number of results requested per section.
 */
private const val SEARCH_LIMIT = 3
