/*
 * Models progress as a sealed type with two parsers, one for API values and one for stored
 * integers. A comparator lets callers use maxWithOrNull to keep the furthest progress.
 */
package com.m360.android.core.training.core.entity

/**
 * A learner's progress in a training: running with a percentage, or ended in success or failure.
 */
sealed class Progress {

    data class Running(val progress: Int) : Progress()

    object Success : Progress()

    object Failure : Progress()

    /**
     * Ranks progresses so the further one wins: no progress, then running by percentage, then a
     * failed end, then success.
     */
    class Comparator : kotlin.Comparator<Progress?> {
        override fun compare(a: Progress?, b: Progress?): Int = rank(a).compareTo(rank(b))

        private fun rank(progress: Progress?): Int = when (progress) {
            // A missing progress ranks below Running(0), so any real progress beats none. For
            // Running(40) against Failure, the comparison is 40 against Int.MAX_VALUE - 1, so
            // Failure wins.
            null -> -1
            is Running -> progress.progress
            Failure -> Int.MAX_VALUE - 1
            Success -> Int.MAX_VALUE
        }
    }

    companion object Factory {
        /**
         * The negative codes cannot collide with a percentage: newInstance(-1) gives Success, and
         * newInstance(55) gives Running(55).
         */
        private const val VALUE_SUCCESS = -1
        private const val VALUE_FAILURE = -2

        /** A session's progress as the API gives it: a percentage, "success" or "failure". */
        fun newInstanceFromProgram(progress: Any?): Progress? = when (progress) {
            is Number -> Running(progress.toInt())
            "success" -> Success
            "failure" -> Failure
            else -> null
        }

        /** A stored progress, where -1 and -2 stand for success and failure. */
        fun newInstance(progress: Int?): Progress? = when (progress) {
            null -> null
            VALUE_SUCCESS -> Success
            VALUE_FAILURE -> Failure
            else -> Running(progress)
        }
    }
}
