/*
 * Two serializable membership flags; either one missing from the decoded input becomes false.
 */
package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiAddToOpenUsersResponse(
    val isMember: Boolean = false,
    val isOpenUser: Boolean = false,
)
