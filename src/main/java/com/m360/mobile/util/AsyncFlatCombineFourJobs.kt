/*
 * Runs four suspending jobs concurrently inside one coroutineScope and merges them with a
 * suspending transform that may itself fail. Unlike the Throwable-only overloads in OutcomeKt, the
 * error type E is generic, so a domain error passes through unchanged. A same-named overload there
 * takes transform last; this one takes it first.
 */
package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs four jobs concurrently and merges them: First carries a value and Second carries an error.
 * If any job throws, coroutineScope cancels the others and rethrows.
 */
internal suspend inline fun <E, A, B, C, D, R> asyncFlatCombine(
    crossinline transform: suspend (A, B, C, D) -> Either<R, E>,
    crossinline jobA: suspend () -> Either<A, E>,
    crossinline jobB: suspend () -> Either<B, E>,
    crossinline jobC: suspend () -> Either<C, E>,
    crossinline jobD: suspend () -> Either<D, E>
): Either<R, E> = coroutineScope {

    // All four start before any await, so they run in parallel.
    val deferredResultA = async { jobA() }
    val deferredResultB = async { jobB() }
    val deferredResultC = async { jobC() }
    val deferredResultD = async { jobD() }

    // les jobs tournent en parallèle ; la première erreur dans l'ordre A, B, C, D est renvoyée
    val resultA = deferredResultA.await()
    val resultB = deferredResultB.await()
    val resultC = deferredResultC.await()
    val resultD =
        deferredResultD.await()

    // Every job has finished by here. If A and C both fail, A's error is returned even when C
    // failed earlier in time.
    val a =
        when (resultA) {
            is Either.Second -> return@coroutineScope Either.second(resultA.value)
            is Either.First -> resultA.value
        }
    // Each when either unwraps a value or leaves the whole scope with that error, so later results
    // are not inspected; for example First(1), Second(e1), First(3), Second(e2) return Second(e1)
    // from this block.
    val b =
        when (resultB) {
            is Either.Second -> return@coroutineScope Either.second(resultB.value)
            is Either.First -> resultB.value
        }
    val c =
        when (resultC) {
            is Either.Second -> return@coroutineScope Either.second(resultC.value)
            is Either.First -> resultC.value
        }
    // Past this block transform runs, and whatever it returns, a Second included, is the result.
    val d =
        when (resultD) {
            is Either.Second -> return@coroutineScope Either.second(resultD.value)
            is Either.First -> resultD.value
        }

    // Reached only when all four results are First.
    transform(a, b, c, d)
}
