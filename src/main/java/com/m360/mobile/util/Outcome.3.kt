package com.m360.mobile.util

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Runs both jobs concurrently; the first Second result wins, otherwise the values go to transform.
suspend inline fun <T1, T2, F, R> asyncFlatCombine(
    crossinline transform: (T1, T2) -> Either<R, F>,
    crossinline jobA: suspend () -> Either<T1, F>,
    crossinline jobB: suspend () -> Either<T2, F>,
): Either<R, F> = coroutineScope {
    // Both jobs start before either is awaited, so they run concurrently; awaiting A first does
    // not cancel B when A returns Second.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val eitherA = deferredA.await()
    val eitherB = deferredB.await()

    // A is checked before B, so when both fail the result is A's Second value, not whichever
    // finished first.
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
    // All five are started together under coroutineScope; a thrown exception in any job cancels
    // the others and propagates.
    val deferredA = async { jobA() }
    val deferredB = async { jobB() }
    val deferredC = async { jobC() }
    val deferredD = async { jobD() }
    val deferredE = async { jobE() }
    // Every result is awaited before inspection, so a Second from A still waits for B through E.
    val eitherA = deferredA.await()
    val eitherB = deferredB.await()
    val eitherC = deferredC.await()
    val eitherD = deferredD.await()
    val eitherE = deferredE.await()

    // Failures are picked in job order: if C and E both return Second, C's value is returned
    // whatever their timing.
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
