/*
 * Turns any Throwable into an M360Error, reports each error once through Logger, and unwraps
 * Either results. Maintenance and Network errors are logged as warnings, and the other kinds go to
 * Logger.report. The recover functions turn a matching Business id or API error message into
 * Success and leave every other failure as Failure.
 */
@file:JvmName("M360ErrorKt")

package com.m360.mobile.util.error

import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.currentTimeMillis
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.network.ApiErrorException

internal const val MAX_RADIX: Int = 36

internal fun M360Error.getReportIdSuffix(): String = " ($reportId)"

// Reports only once: the report time marks the error as already reported.
fun M360Error.report() {
    if (reportTime <= 0L) {
        // Stamped before logging, so the logged message already includes the time part of the
        // report id.
        reportTime = currentTimeMillis()
        when (this) {
            is M360Error.Maintenance -> Logger.printer
                ?.takeIf { it.isLoggable(Logger.Level.WARN) }
                ?.log(Logger.Level.WARN, with(Logger) { this@report.outerClassSimpleNameInternalOnlyDoNotUseKThxBye() }, null, message)
            is M360Error.Business, is M360Error.Technical, is M360Error.Server, is M360Error.ApiRequest -> Logger.report(this)
            is M360Error.Network -> Logger.printer
                ?.takeIf { it.isLoggable(Logger.Level.WARN) }
                ?.log(Logger.Level.WARN, with(Logger) { this@report.outerClassSimpleNameInternalOnlyDoNotUseKThxBye() }, null, message)
        }
    }
}

@JvmName("reportError")
fun report(error: M360Error) = error.report()

/**
 * Existing M360Errors pass through unchanged and keep their reportTime; any other throwable is
 * wrapped as Technical.
 */
fun Throwable.toM360Error() = this as? M360Error ?: M360Error.Technical(this)

inline fun <R, T : R> Either<T, Throwable>.getOrFailure(failureConstructor: (M360Error) -> R): R = when (this) {
    is Either.First -> this.value
    is Either.Second -> {
        // The failure is reported before failureConstructor builds the fallback result.
        this.value
            .toM360Error()
            .apply { report() }
            .let(failureConstructor)
    }
}

inline fun <R, T : R> Either<T, Throwable>.recoverBusinessError(mapper: (id: String, error: M360Error.Business) -> R): Either<R, Throwable> = when (this) {
    is Either.First -> Success(this.value)
    is Either.Second -> {
        try {
            // A non-Business value, or a null result from the mapper, rethrows the original
            // throwable, which the catch turns into Failure.
            Success(
                (value as? M360Error.Business)?.let { error ->
                    mapper(error.id, error)
                } ?: throw value
            )
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}

fun <R, T : R> Either<T, Throwable>.recoverBusinessError(vararg pairs: Pair<String, R>): Either<R, Throwable> = when (this) {
    is Either.First -> Success(this.value)
    is Either.Second -> {
        try {
            // With duplicate keys, toMap keeps the last pair. A non-Business error looks up a null
            // key, finds nothing and ends in Failure.
            Success(pairs.toMap()[(value as? M360Error.Business)?.id] ?: throw value)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}

fun <R, T : R> Either<T, Throwable>.recoverBusinessErrorByMessage(vararg pairs: Pair<String, R>): Either<R, Throwable> = when (this) {
    is Either.First -> Success(this.value)
    is Either.Second -> {
        try {
            // Matches on the message of an ApiErrorException cause, whatever the error kind. If
            // there is no such cause or no match, the original throwable is returned as Failure.
            Success(pairs.toMap()[(value.cause as? ApiErrorException)?.error?.message] ?: throw value)
        } catch (e: Throwable) {
            Failure(e)
        }
    }
}
