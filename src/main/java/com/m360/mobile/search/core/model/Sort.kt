/*
 * Lists four sort orders: relevance, recency and alphabetical both ways.
 */
package com.m360.mobile.search.core.model

enum class Sort {
    MostRelevant,
    MostRecent,
    AtoZ,
    ZtoA
}
