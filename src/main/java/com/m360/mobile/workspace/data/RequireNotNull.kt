package com.m360.mobile.workspace.data

import com.m360.mobile.util.Either

/**
 * A missing value becomes a failure with the given message, so a caller can fall back with recover.
 */
internal fun <T> T?.requireNotNull(message: String): Either<T, Throwable> =
    if (this != null) Either.first(this) else Either.second(IllegalStateException(message))
