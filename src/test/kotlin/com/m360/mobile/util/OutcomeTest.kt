/*
 * Checks the combinators of the result types. When several inputs fail, the combined result must
 * carry the exception of the earliest argument, whichever failed first in time. The catching
 * builders must turn a thrown exception into the failure side instead of letting it escape.
 */
package com.m360.mobile.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class OutcomeTest {
    @Test
    fun combineGivesTheFirstFailureInArgumentOrder() {
        val first = IllegalStateException("first")
        val result = combine(Success(1), Failure<Int>(first), Failure<Int>(IllegalStateException("last"))) { a, b, c -> a + b + c }
        assertEquals(first, result.exceptionOrNull())
        // With no failure, the lambda receives the values in argument order, so 1 + 2 + 3 gives 6.
        assertEquals(6, combine(Success(1), Success(2), Success(3)) { a, b, c -> a + b + c }.getOrThrow())
    }

    @Test
    fun asyncCombineKeepsArgumentOrderWhateverTheTiming() = runBlocking {
        val slow = IllegalStateException("slow")
        // The first block waits 50 ms, so the second fails sooner; the result must still hold the
        // first block's exception.
        val result = asyncCombine(
            { delay(50); Failure<Int>(slow) },
            { Failure<Int>(IllegalStateException("fast")) },
        ) { a, b -> a + b }
        assertEquals(slow, result.exceptionOrNull())
    }

    @Test
    fun catchingTurnsAThrowIntoTheSecondValue() {
        val error = NoSuchElementException()
        assertEquals(Either.second<Int, Throwable>(error), Either.catching<Int> { throw error })
        assertEquals(Either.first<Int, Throwable>(2), Either.catching { 2 })
        assertEquals(error, Success(1).flatMapCatching<Int, Int> { throw error }.exceptionOrNull())
    }
}
