/*
 * Maps an attempt context to its API form: Program contexts are sent as free, and only Path sends
 * an id and data.
 */
@file:JvmName("AttemptContextKt")

package com.m360.mobile.attempt.core.entity

import com.m360.mobile.attempt.data.api.ApiAttemptContext

fun AttemptContext.toApi(): ApiAttemptContext {
    // No branch passes courseId to ApiAttemptContext; Challenge, for example, sets only the type.
    return when (this) {
        is AttemptContext.Challenge -> ApiAttemptContext(
            type = ApiAttemptContext.Type.challenge,
        )
        is AttemptContext.Free, is AttemptContext.Program -> ApiAttemptContext(
            type = ApiAttemptContext.Type.free,
        )
        is AttemptContext.Path -> ApiAttemptContext(
            _id = pathSessionId,
            type = ApiAttemptContext.Type.path,
            data = data,
        )
    }
}
