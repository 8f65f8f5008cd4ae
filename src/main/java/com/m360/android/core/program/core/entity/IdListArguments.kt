/*
 * Serializable wrapper that carries a collection of string ids as one argument.
 */
package com.m360.android.core.program.core.entity

import kotlinx.serialization.Serializable

@Serializable
data class IdListArguments(
    val ids: Collection<String>,
)
