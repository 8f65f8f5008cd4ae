/*
 * Serializable API shape carrying a program's optional raw progress value.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class ApiProgramWidget(
    val userSessionProgress: JsonPrimitive? = null,
)
