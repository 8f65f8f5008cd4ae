/*
 * Domain model of a shared-mode program session, holding assigned users, catalog groups and a
 * nullable offline timestamp.
 */
package com.m360.mobile.sharedmode.core.entity

import com.m360.mobile.util.Timestamp

data class SharedModeProgramSession (
    val id: String,
    val assignedUsers: List<String>,
    val offlinedAt: Timestamp?,
    val catalogGroups: List<String>
)
