/*
 * Holds one of two values, First or Second. catching runs a block and returns its result as First,
 * or any thrown Throwable as Second.
 */
package com.m360.mobile.util

sealed class Either<F, S> {
    fun isFirst() = this is First
    fun isSecond() = this is Second

    /**
     * Returns null both for a Second and when a First holds a null value.
     */
    val firstOrNull: F? get() = (this as? First<F, S>)?.value

    val secondOrNull: S? get() = (this as? Second<F, S>)?.value

    companion object {
        fun <F, S> first(first: F): Either<F, S> = First(first)
        fun <F, S> second(second: S): Either<F, S> = Second(second)

        /**
         * Catches every Throwable, including Errors, not just Exceptions.
         */
        inline fun <T> catching(block: () -> T): Either<T, Throwable> = try {
            First(block())
        } catch (e: Throwable) {
            Second(e)
        }

        /**
         * Behaves exactly like catching.
         */
        inline fun <T> safeCall(block: () -> T): Either<T, Throwable> = catching(block)
    }

    data class First<F, S>(val value: F) : Either<F, S>()

    data class Second<F, S>(val value: S) : Either<F, S>()
}
