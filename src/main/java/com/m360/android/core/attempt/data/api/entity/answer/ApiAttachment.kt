/*
 * Pairs a required-by-default empty media id with an optional absolute file path.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiAttachment(
    var mediaId: String = "",
    var fileAbsolutePath: String? = null,
)
