/*
 * Holds one media record as kotlinx.serialization decodes it, with each property named exactly
 * after its payload key, including the underscore-prefixed _id.
 */
package com.m360.mobile.media.data.api

import kotlinx.serialization.Serializable

/**
 * Only _id, company and type have no default, so decoding fails with a missing-field error if any
 * of them is absent; every other key may be left out and becomes null or false.
 */
@Serializable
class ApiMedia(
    val _id: String,
    val author: String? = null,
    val name: String? = null,
    val modifiedAt: String? = null,
    val media: String? = null,
    val company: String,
    val type: String,
    val self: String? = null,
    val extension: String? = null,
    val startTime: Int? = null,
    val endTime: Int? = null,
    val thumbnail: String? = null,
    val url: String? = null,
    val convertedToPDF: Boolean = false,
    val formats: List<String>? = null,
    val downloadable: Boolean = false,
    val hideSubtitle: Boolean = false,
)
