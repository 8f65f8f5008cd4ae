/*
 * Immutable pair of an external platform string and a URL, both required.
 */
package com.m360.android.core.course.core.entity

data class ExternalContent(
    val externalPlatform: String,
    val url: String,
)
