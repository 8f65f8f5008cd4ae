/*
 * One shared-mode course: its id, an optional offline timestamp and its catalog group ids.
 */
package com.m360.mobile.sharedmode.core.entity

import com.m360.mobile.util.Timestamp

data class SharedModeCourse(
    val id: String,
    val offlinedAt: Timestamp?,
    val catalogGroups: List<String>
)
