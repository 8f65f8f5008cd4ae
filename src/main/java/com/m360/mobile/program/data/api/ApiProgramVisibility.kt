/*
 * Serializable wrapper carrying a single visibility flag for a program.
 */
package com.m360.mobile.program.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiProgramVisibility(
    val isVisible: Boolean,
)
