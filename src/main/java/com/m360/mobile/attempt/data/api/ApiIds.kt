/*
 * Serializable wrapper for a set of string ids, where duplicate ids are kept once.
 */
package com.m360.mobile.attempt.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiIds(
    val ids: Set<String>,
)
