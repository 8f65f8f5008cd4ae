/*
 * Turns raw progress values, either loosely typed program data or stored integers, into Progress,
 * and returns null for anything it does not recognise.
 */
package com.m360.mobile.training.core.entity

object ProgressFactory {
    private const val REALM_VALUE_SUCCESS = -1
    private const val REALM_VALUE_FAILURE = -2

    /**
     * A Double is truncated, so 42.7 gives Running(42).
     */
    fun newInstanceFromProgram(userSessionProgress: Any?): Progress? =
        when (userSessionProgress) {
            is Double -> Progress.Running(userSessionProgress.toInt())
            "success" -> Progress.Success
            "failure" -> Progress.Failure
            else -> null
        }

    /**
     * -1 and -2 are sentinels for Success and Failure; any other integer, such as 0, -3 or 50,
     * becomes Running.
     */
    fun newInstance(realmValue: Int?): Progress? =
        when (realmValue) {
            null -> null
            REALM_VALUE_SUCCESS -> Progress.Success
            REALM_VALUE_FAILURE -> Progress.Failure
            else -> Progress.Running(realmValue)
        }

}
