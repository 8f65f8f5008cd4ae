/*
 * Holds a collected answer as a list of strings, empty by default.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiGapCollectedAnswer(
    var list: List<String> = emptyList(),
) : ApiCollectedAnswer()
