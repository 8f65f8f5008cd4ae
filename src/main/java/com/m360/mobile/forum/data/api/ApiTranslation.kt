/*
 * Serializable pair of lang and content strings; both fields are required.
 */
package com.m360.mobile.forum.data.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiTranslation(val lang: String, val content: String)
