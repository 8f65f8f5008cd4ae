package com.m360.mobile.search.data.api.entity

/**
 * Data model for the API that powers a search result in the quick search.
 */
sealed class ApiQuickSearchResult {
    /**
     * Each subtype carries its own paging metadata, so callers can read meta without knowing the
     * result kind.
     */
    abstract val meta: Meta
}
