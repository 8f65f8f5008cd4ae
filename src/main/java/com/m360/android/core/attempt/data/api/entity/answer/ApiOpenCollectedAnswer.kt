/*
 * Holds a collected answer as optional text plus a required list of attachments.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiOpenCollectedAnswer(
    var text: String? = null,
    var medias: List<ApiAttachment>,
) : ApiCollectedAnswer()
