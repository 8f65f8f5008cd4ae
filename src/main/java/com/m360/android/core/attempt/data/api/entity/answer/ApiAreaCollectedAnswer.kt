/*
 * Holds a collected answer as a mutable x and y pair, both defaulting to 0.0.
 */
package com.m360.android.core.attempt.data.api.entity.answer

internal data class ApiAreaCollectedAnswer(
    var x: Double = 0.0,
    var y: Double = 0.0,
) : ApiCollectedAnswer()
