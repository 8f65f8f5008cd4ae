/*
 * Holds a collected answer as exactly one attachment, with no default value.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiVideoPitchScreencastCollectedAnswer(
    var media: ApiAttachment,
) : ApiCollectedAnswer()
