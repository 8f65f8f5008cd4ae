/*
 * A shared-mode group identified by id, with an optional sys value.
 */
package com.m360.android.core.offline.core.entity

data class SharedModeGroup(
    val id: String,
    val sys: String?,
)
