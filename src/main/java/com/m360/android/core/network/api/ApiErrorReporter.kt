/*
 * Reports failures: one overload takes a parsed ApiError, the other any Throwable.
 */
package com.m360.android.core.network.api

interface ApiErrorReporter {
    fun report(apiError: ApiError)
    fun report(throwable: Throwable)
}
