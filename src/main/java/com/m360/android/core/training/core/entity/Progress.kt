package com.m360.android.core.training.core.entity

/**
 * A learner's progress in a training: running with a percentage, or ended in success or failure.
 */
sealed class Progress {

    data class Running(val progress: Int) : Progress()

    object Success : Progress()

    object Failure : Progress()

    companion object Factory {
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
