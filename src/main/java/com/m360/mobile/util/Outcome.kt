/*
 * Combines several suspending jobs that each return an Either, where First carries a value and
 * Second carries an error type shared by all jobs. Every overload starts its jobs as async
 * children of one coroutineScope, awaits them in argument order and checks them in that order, so
 * the error reported comes from the earliest failing argument, not the first job to finish. Only
 * when all results are First do the values reach transform; in asyncFlatCombine, transform itself
 * returns an Either. An exception thrown by any job cancels the other children and is rethrown by
 * coroutineScope.
 */
package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Two-job form with transform last. The lambdas are crossinline because they are called inside
 * async blocks, where a non-local return is not allowed.
 */
suspend inline fun <A, B, C, E> asyncCombine(
    crossinline jobA: suspend () -> Either<A, E>,
    crossinline jobB: suspend () -> Either<B, E>,
    crossinline transform: (A, B) -> C
): Either<C, E> = coroutineScope {
    // Both jobs start before either is awaited, so they can overlap; awaiting each one right after
    // launching it would run them one after another.
    val a = async { jobA() }
    val b = async { jobB() }

    // Both results are collected before either is inspected, so a Second from jobA is returned
    // only after jobB has also completed.
    val outcomeA = a.await()
    val outcomeB = b.await()

    // If jobA yields Second(e1) and jobB yields Second(e2), the result is Second(e1); transform
    // runs only when both are First.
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

/**
 * Three-job form with transform last; its parameters differ from the internal three-job overload
 * below in where transform sits.
 */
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

    // Checks go A, then B, then C: with A First, B Second(x) and C Second(y), the result is
    // Second(x) and C's error is dropped.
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
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val deferredD = async { jobD() }
    // Awaiting in argument order means the call suspends on deferredA even when a later job has
    // already finished.
    val resultA = deferredA.await()
    val resultB = deferredB.await()
    val resultC = deferredC.await()
    val resultD = deferredD.await()
    // transform receives the four values in parameter order; otherwise the outermost failing
    // branch returns that job's error.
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
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val resultA = deferredA.await()
    val resultB = deferredB.await()
    val resultC = deferredC.await()
    // Same precedence as the four-job overload: resultA's error beats resultB's, which beats
    // resultC's.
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


// Runs both jobs concurrently; the first Second result wins, otherwise the values go to transform.
suspend inline fun <T1, T2, F, R> asyncFlatCombine(
    crossinline transform: (T1, T2) -> Either<R, F>,
    crossinline jobA: suspend () -> Either<T1, F>,
    crossinline jobB: suspend () -> Either<T2, F>,
): Either<R, F> = coroutineScope {
    // Unlike asyncCombine, transform here returns an Either, so when both jobs succeed its own
    // First or Second is returned unchanged rather than wrapped again.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val eitherA = deferredA.await()
    val eitherB = deferredB.await()

    when (eitherA) {
        is Either.First -> when (eitherB) {
            is Either.First -> transform(eitherA.value, eitherB.value)

            is Either.Second -> Either.second(eitherB.value)
        }

        is Either.Second -> Either.second(eitherA.value)
    }
}

// Runs all five jobs concurrently; the first Second result in job order wins,
// otherwise the values are combined by transform.
suspend inline fun <T1, T2, T3, T4, T5, F, R> asyncCombine(
    crossinline transform: (T1, T2, T3, T4, T5) -> R,
    crossinline jobA: suspend () -> Either<T1, F>,
    crossinline jobB: suspend () -> Either<T2, F>,
    crossinline jobC: suspend () -> Either<T3, F>,
    crossinline jobD: suspend () -> Either<T4, F>,
    crossinline jobE: suspend () -> Either<T5, F>,
): Either<R, F> = coroutineScope {
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val deferredD = async { jobD() }
    val deferredE = async { jobE() }
    val eitherA = deferredA.await()
    val eitherB = deferredB.await()
    val eitherC = deferredC.await()
    val eitherD = deferredD.await()
    val eitherE = deferredE.await()

    // If only jobD and jobE fail, jobD's error is returned because its branch is reached first.
    when (eitherA) {
        is Either.First -> when (eitherB) {
            is Either.First -> when (eitherC) {
                is Either.First -> when (eitherD) {
                    is Either.First -> when (eitherE) {
                        is Either.First -> Either.first(
                            transform(
                                eitherA.value,
                                eitherB.value,
                                eitherC.value,
                                eitherD.value,
                                eitherE.value
                            )
                        )

                        is Either.Second -> Either.second(eitherE.value)
                    }

                    is Either.Second -> Either.second(eitherD.value)
                }

                is Either.Second -> Either.second(eitherC.value)
            }

            is Either.Second -> Either.second(eitherB.value)
        }

        is Either.Second -> Either.second(eitherA.value)
    }
}


// Runs the five jobs concurrently; the first failure (in argument order) short-circuits the transform.
suspend inline fun <A, B, C, D, E, P, T> asyncFlatCombine(
    crossinline jobA: suspend () -> Either<A, T>,
    crossinline jobB: suspend () -> Either<B, T>,
    crossinline jobC: suspend () -> Either<C, T>,
    crossinline jobD: suspend () -> Either<D, T>,
    crossinline jobE: suspend () -> Either<E, T>,
    crossinline transform: suspend (A, B, C, D, E) -> Either<P, T>,
): Either<P, T> = coroutineScope {
    // The names a to e refer to the deferreds only here. Below, each is shadowed first by its
    // awaited result and then, inside its let, by the unwrapped value.
    val a = async { jobA() }
    val b = async { jobB() }
    val c = async { jobC() }
    val d = async { jobD() }
    val e = async { jobE() }

    // Each step awaits one job. It either passes that job's First value into the next let or
    // leaves coroutineScope with its Second through return@coroutineScope, so later results are
    // never examined. The early return does not end the remaining jobs, because coroutineScope
    // still waits for its children before handing back the error. transform is suspend and runs
    // inside the scope only after all five values have been unwrapped.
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
