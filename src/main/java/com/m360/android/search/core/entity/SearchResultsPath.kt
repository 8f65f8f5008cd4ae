/*
 * Holds one matched path, where name, library image, author and progress may be missing.
 */
package com.m360.android.search.core.entity

import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User

data class SearchResultsPath(
    val id : String,
    val name : String?,
    val libraryImage: String?,
    val author: User?,
    val progress: Progress?
)
