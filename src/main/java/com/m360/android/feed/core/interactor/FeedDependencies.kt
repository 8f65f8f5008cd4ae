/*
 * Holds the id-keyed lookup tables that FatFeedItemMapper reads when it resolves feed items.
 */
package com.m360.android.feed.core.interactor

import com.m360.android.core.course.core.entity.SummarizedCourse
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.user.core.entity.User

/**
 * Every map defaults to empty, so with a default instance any getValue lookup in the mapper
 * throws.
 */
data class FeedDependencies(
    val users: Map<String, User> = emptyMap(),
    val courses: Map<String, SummarizedCourse> = emptyMap(),
    val courseVisibilities: Map<String, Boolean> = emptyMap(),
    val programs: Map<String, SummarizedProgram> = emptyMap(),
    val programVisibilities: Map<String, Boolean> = emptyMap(),
)
