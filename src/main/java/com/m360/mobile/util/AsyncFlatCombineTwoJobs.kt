package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs both jobs concurrently and waits for both results. The first failure
 * (in job order) is returned; otherwise the successful values go to [transform].
 */
internal suspend fun asyncFlatCombine(
    transform: suspend (Any?, Any?) -> Either<Any?, Any?>,
    jobA: suspend () -> Either<Any?, Any?>,
    jobB: suspend () -> Either<Any?, Any?>,
): Either<Any?, Any?> = coroutineScope {
    // Both jobs start before either is awaited, so they overlap; if one throws, coroutineScope
    // cancels the other and rethrows.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val a = deferredA.await()
    val b = deferredB.await()

    // First is the success case here; b's failure is returned only when a succeeded, so a's
    // failure wins even when both fail.
    when (a) {
        is Either.First -> when (b) {
            is Either.First -> transform(a.value, b.value)
            is Either.Second -> Either.second(b.value)
        }

        is Either.Second -> Either.second(a.value)
    }
}
