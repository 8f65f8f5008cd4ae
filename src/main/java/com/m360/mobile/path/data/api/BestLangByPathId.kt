/*
 * Serializable payload wrapping one string-to-string map, bestLangByPathId.
 */
package com.m360.mobile.path.data.api

import kotlinx.serialization.Serializable

@Serializable
data class BestLangByPathId(val bestLangByPathId: Map<String, String>)
