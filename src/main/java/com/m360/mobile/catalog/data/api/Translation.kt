/*
 * Serializable entry pairing a lang value with a name that may be null.
 */
package com.m360.mobile.catalog.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class Translation(
    val lang: String,
    val name: String?,
)
