/*
 * Serializable holder of catalog and coaches lists, each null when absent.
 */
package com.m360.android.core.program.core.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiGroupsLibrary(
    val catalog: List<String>? = null,
    val coaches: List<String>? = null
)
