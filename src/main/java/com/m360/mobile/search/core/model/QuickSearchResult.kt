/*
 * Holds one outcome per quick-search section. Each is either that section's items or a Throwable,
 * so every section's outcome is kept separately.
 */
package com.m360.mobile.search.core.model

import com.m360.mobile.util.Either

data class QuickSearchResult(
    val courses: Either<QuickSearchSection<QuickSearchItem.Course>, Throwable>,
    val paths: Either<QuickSearchSection<QuickSearchItem.Path>, Throwable>,
    val activities: Either<QuickSearchSection<QuickSearchItem.Activity>, Throwable>,
)
