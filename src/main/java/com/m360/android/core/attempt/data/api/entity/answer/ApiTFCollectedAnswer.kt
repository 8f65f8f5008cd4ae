/*
 * Holds a true/false answer whose null default stays distinct from false.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiTFCollectedAnswer(
    var answer: Boolean? = null,
) : ApiCollectedAnswer()
