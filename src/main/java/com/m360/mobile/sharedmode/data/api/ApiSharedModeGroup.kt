/*
 * Serializable group record with required id and name; pub defaults false, sys to null.
 */
package com.m360.mobile.sharedmode.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiSharedModeGroup(
    val _id: String,
    val pub: Boolean = false,
    val sys: String? = null,
    val name: String
)
