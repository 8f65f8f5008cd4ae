package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Runs the five jobs concurrently; the first failure (in argument order) short-circuits the transform.
suspend inline fun <A, B, C, D, E, P, T> asyncFlatCombine(
    crossinline jobA: suspend () -> Either<A, T>,
    crossinline jobB: suspend () -> Either<B, T>,
    crossinline jobC: suspend () -> Either<C, T>,
    crossinline jobD: suspend () -> Either<D, T>,
    crossinline jobE: suspend () -> Either<E, T>,
    crossinline transform: suspend (A, B, C, D, E) -> Either<P, T>,
): Either<P, T> = coroutineScope {
    // All five jobs start before any await, so they run concurrently inside this coroutineScope. A
    // job that throws cancels its siblings and rethrows from the scope.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }
    val d = async { jobD() }
    val e = async { jobE() }

    // Results are checked in argument order. A Second result from a returns at once even if b has
    // already failed. The return cancels unfinished jobs because the scope ends. Each Second is
    // rewrapped to change the First type to P.
    when (val a = a.await()) {
        is Either.First -> a.value
        is Either.Second -> return@coroutineScope Either.second(a.value)
    }.let { a ->
        when (val b = b.await()) {
            is Either.First -> b.value
            is Either.Second -> return@coroutineScope Either.second(b.value)
        }.let { b ->
            when (val c = c.await()) {
                is Either.First -> c.value
                is Either.Second -> return@coroutineScope Either.second(c.value)
            }.let { c ->
                when (val d = d.await()) {
                    is Either.First -> d.value
                    is Either.Second -> return@coroutineScope Either.second(d.value)
                }.let { d ->
                    when (val e = e.await()) {
                        is Either.First -> e.value
                        is Either.Second -> return@coroutineScope Either.second(e.value)
                    }.let { e ->
                        transform(a, b, c, d, e)
                    }
                }
            }
        }
    }
}
