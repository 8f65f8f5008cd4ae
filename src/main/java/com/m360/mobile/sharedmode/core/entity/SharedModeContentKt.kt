/*
 * Unwraps a content result, falling back to SharedModeContent.Empty when it holds a Throwable,
 * which is then discarded.
 */
@file:JvmName("SharedModeContentKt")

package com.m360.mobile.sharedmode.core.entity

import com.m360.mobile.util.Either

fun Either<SharedModeContent, Throwable>.getOrEmpty(): SharedModeContent =
    when (this) {
        is Either.First -> value
        is Either.Second -> SharedModeContent.Empty
    }
