package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs all jobs concurrently and transforms their values.
 * If any job fails, the first error in argument order is returned instead.
 */
internal suspend inline fun <R, A, B, C, D, E> asyncCombine(
    crossinline transform: (A, B, C, D) -> R,
    crossinline jobA: suspend () -> Either<A, E>,
    crossinline jobB: suspend () -> Either<B, E>,
    crossinline jobC: suspend () -> Either<C, E>,
    crossinline jobD: suspend () -> Either<D, E>,
): Either<R, E> = coroutineScope {
    // All four jobs start before any await, so they run concurrently within this scope; the total
    // wait is roughly the slowest job, not the sum.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val deferredD = async { jobD() }
    // Every result is awaited before any is checked, so an early Second from jobA does not cancel
    // or skip the other jobs; they run to completion.
    val resultA = deferredA.await()
    val resultB = deferredB.await()
    val resultC = deferredC.await()
    val resultD = deferredD.await()
    // Errors are checked in argument order, so if jobB and jobD both fail, jobB's error is
    // returned, whichever finished first.
    when (resultA) {
        is Either.First -> when (resultB) {
            is Either.First -> when (resultC) {
                is Either.First -> when (resultD) {
                    is Either.First -> Either.first(
                        transform(resultA.value, resultB.value, resultC.value, resultD.value),
                    )
                    is Either.Second -> Either.second(resultD.value)
                }
                is Either.Second -> Either.second(resultC.value)
            }
            is Either.Second -> Either.second(resultB.value)
        }
        is Either.Second -> Either.second(resultA.value)
    }
}

/**
 * Runs all jobs concurrently and transforms their values.
 * If any job fails, the first error in argument order is returned instead.
 */
internal suspend inline fun <R, A, B, C, E> asyncCombine(
    crossinline transform: (A, B, C) -> R,
    crossinline jobA: suspend () -> Either<A, E>,
    crossinline jobB: suspend () -> Either<B, E>,
    crossinline jobC: suspend () -> Either<C, E>,
): Either<R, E> = coroutineScope {
    // A thrown exception, unlike a Second value, fails the coroutineScope and cancels the sibling
    // jobs.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val resultA = deferredA.await()
    val resultB = deferredB.await()
    val resultC = deferredC.await()
    when (resultA) {
        is Either.First -> when (resultB) {
            is Either.First -> when (resultC) {
                is Either.First -> Either.first(transform(resultA.value, resultB.value, resultC.value))
                is Either.Second -> Either.second(resultC.value)
            }
            is Either.Second -> Either.second(resultB.value)
        }
        is Either.Second -> Either.second(resultA.value)
    }
}
