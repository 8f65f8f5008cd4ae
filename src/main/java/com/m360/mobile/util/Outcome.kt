package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Runs jobA and jobB concurrently inside one coroutineScope, so neither outlives the call. If
 * either throws, the scope cancels the other and rethrows.
 */
suspend inline fun <A, B, C, E> asyncCombine(
    crossinline jobA: suspend () -> Either<A, E>,
    crossinline jobB: suspend () -> Either<B, E>,
    crossinline transform: (A, B) -> C
): Either<C, E> = coroutineScope {
    val a = async { jobA() }
    val b = async { jobB() }

    // Both jobs are awaited before checking results, so a failing jobA does not cancel jobB. The
    // call takes as long as the slower job.
    val outcomeA = a.await()
    val outcomeB = b.await()

    // When both fail, jobA's error wins. transform runs only if both succeed.
    when (outcomeA) {
        is Either.First -> {
            when (outcomeB) {
                is Either.First -> Either.first(transform(outcomeA.value, outcomeB.value))
                is Either.Second -> Either.second(outcomeB.value)
            }
        }

        is Either.Second -> Either.second(outcomeA.value)
    }
}

suspend inline fun <A, B, C, D, E> asyncCombine(
    crossinline jobA: suspend () -> Either<A, E>,
    crossinline jobB: suspend () -> Either<B, E>,
    crossinline jobC: suspend () -> Either<C, E>,
    crossinline transform: (A, B, C) -> D
): Either<D, E> = coroutineScope {
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }

    val outcomeA = a.await()
    val outcomeB = b.await()
    val outcomeC = c.await()

    // The first failure in A, B, C order is returned. transform runs only when all three succeed.
    when (outcomeA) {
        is Either.First -> {
            when (outcomeB) {
                is Either.First -> {
                    when (outcomeC) {
                        is Either.First -> Either.first(
                            transform(
                                outcomeA.value,
                                outcomeB.value,
                                outcomeC.value
                            )
                        )
                        is Either.Second -> Either.second(outcomeC.value)
                    }
                }

                is Either.Second -> Either.second(outcomeB.value)
            }
        }

        is Either.Second -> Either.second(outcomeA.value)
    }
}
