/*
 * Serializable skill record: required _id, optional name, used defaulting to zero.
 */
package com.m360.android.core.program.core.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiSkill(
    val _id: String,
    val name: String? = null,
    val used: Int = 0
)
