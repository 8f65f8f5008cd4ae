/*
 * Describes one program in a user's statistics; it carries a duration type where courses carry a
 * mobile flag.
 */
package com.m360.android.core.stats.core.entity

import com.m360.android.core.training.core.entity.Progress
import org.joda.time.DateTime

data class UserStatsProgram(
    val id: String,
    val author: String,
    val name: String,
    val lastActivityDate: DateTime?,
    val progress: Progress? = null,
    val duration: Int?,
    val durationType: String?
)
