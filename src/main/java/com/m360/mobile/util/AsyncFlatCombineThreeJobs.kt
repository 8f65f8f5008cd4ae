package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs the three jobs concurrently and waits for all results. The first failure
 * (in job order) is returned; otherwise the successful values go to [transform].
 */
internal suspend fun asyncFlatCombine(
    transform: suspend (Any?, Any?, Any?) -> Either<Any?, Any?>,
    jobA: suspend () -> Either<Any?, Any?>,
    jobB: suspend () -> Either<Any?, Any?>,
    jobC: suspend () -> Either<Any?, Any?>,
): Either<Any?, Any?> = coroutineScope {
    // All three are launched before any await, so total time is the slowest job rather than the
    // sum.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val a = deferredA.await()
    val b = deferredB.await()
    val c = deferredC.await()

    // Nested checks give job order priority: a's failure beats b's, which beats c's; transform
    // runs only when all three succeeded.
    when (a) {
        is Either.First -> when (b) {
            is Either.First -> when (c) {
                is Either.First -> transform(a.value, b.value, c.value)
                is Either.Second -> Either.second(c.value)
            }

            is Either.Second -> Either.second(b.value)
        }

        is Either.Second -> Either.second(a.value)
    }
}
