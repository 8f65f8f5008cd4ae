/*
 * Serializable wrapper for a single id string, visible only within this module.
 */
package com.m360.mobile.templates.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiTemplateId(
    val id: String,
)
