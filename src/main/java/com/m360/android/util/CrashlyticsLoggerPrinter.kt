/*
 * Writes log lines to Crashlytics as "[tag] message" breadcrumbs and adds any throwable's message
 * and stack trace. report records a throwable as a non-fatal exception.
 */
package com.m360.android.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.mobile.util.log.Logger

object CrashlyticsLoggerPrinter : Logger.Printer {

    /**
     * Accepts INFO and every level after it in enum order.
     */
    override fun isLoggable(level: Logger.Level): Boolean =
        level.ordinal >= Logger.Level.INFO.ordinal

    override fun log(level: Logger.Level, tag: String, throwable: Throwable?, message: String) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log("[$tag] $message")

        throwable?.let {
            crashlytics.log(throwable.message ?: "")
            crashlytics.log(throwable.stackTraceToString())
        }
    }

    override fun report(throwable: Throwable) {
        FirebaseCrashlytics
            .getInstance()
            .recordException(throwable)
    }
}
