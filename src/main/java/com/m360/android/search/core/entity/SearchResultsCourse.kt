/*
 * Holds one matched course, where name, author, progress and external content may each be missing.
 */
package com.m360.android.search.core.entity

import com.m360.android.core.course.core.entity.ExternalContent
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User

data class SearchResultsCourse(
    val id: String,
    val name: String?,
    val author: User?,
    val progress: Progress?,
    val isMobileFriendly : Boolean,
    val externalContent: ExternalContent?
)
