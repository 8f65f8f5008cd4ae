/*
 * Models a program record that kotlinx.serialization decodes from JSON.
 */
package com.m360.android.core.program.data.api.entity

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Optional fields default to null when they are absent, and userSessionProgress is kept as raw
 * JSON instead of being decoded into a typed shape.
 */
@Serializable
data class ApiProgramWidget(
    val _id: String,
    val name: String,
    val author: String,
    val programDuration: Int? = null,
    val programDurationType: String? = null,
    val description: String? = null,
    val userSessionProgress: JsonElement? = null,
)
