/*
 * Declares a single hook that receives a throwable to report.
 */
package com.m360.android.core.network

interface ErrorReporter {
    fun report(throwable: Throwable)
}
