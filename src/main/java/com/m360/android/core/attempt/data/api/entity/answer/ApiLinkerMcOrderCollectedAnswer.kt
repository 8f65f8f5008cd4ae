/*
 * Holds a collected answer as an integer list with no default value.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiLinkerMcOrderCollectedAnswer(
    var list: List<Int>,
) : ApiCollectedAnswer()
