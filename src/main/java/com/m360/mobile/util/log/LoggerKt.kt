/*
 * Package-level logging entry points. The receiver-based log extensions work out a tag from the
 * calling object and forward to log(tag, level, throwable, message). That function is the only
 * place that consults Logger.printer. report forwards to the same Printer.
 */
@file:JvmName("LoggerKt")

package com.m360.mobile.util.log

import com.m360.mobile.util.log.Logger.Level
import com.m360.mobile.util.log.Logger.Level.DEBUG

inline fun Any.log(
    level: Level = DEBUG,
    tag: String? = null,
    message: () -> String,
) {
    com.m360.mobile.util.log.log(
        tag = tag ?: with(Logger) {
            this@log.outerClassSimpleNameInternalOnlyDoNotUseKThxBye()
        },
        level = level,
        message = message,
    )
}

/**
 * Not inline because it takes no lambda. It logs the throwable with an empty message.
 */
fun Any.log(
    throwable: Throwable,
    level: Level = DEBUG,
    tag: String? = null,
) {
    com.m360.mobile.util.log.log(
        tag = tag ?: with(Logger) {
            this@log.outerClassSimpleNameInternalOnlyDoNotUseKThxBye()
        },
        level = level,
        throwable = throwable,
    ) {
        ""
    }
}

inline fun Any.log(
    level: Level = DEBUG,
    tag: String? = null,
    throwable: Throwable? = null,
    message: () -> String,
) {
    com.m360.mobile.util.log.log(
        tag = tag ?: with(Logger) {
            this@log.outerClassSimpleNameInternalOnlyDoNotUseKThxBye()
        },
        level = level,
        throwable = throwable,
        message = message,
    )
}

inline fun log(
    tag: String,
    level: Level = DEBUG,
    throwable: Throwable? = null,
    message: () -> String,
) {
    // If the printer is null nothing happens. message() runs only after isLoggable returns true,
    // so rejected levels never build their string.
    Logger.printer?.let { printer ->
        if (printer.isLoggable(level)) printer.log(level, tag, throwable, message())
    }
}

fun report(throwable: Throwable) {
    Logger.printer?.report(throwable)
}

/**
 * Same as log at INFO with the tag from the receiver's outer class name.
 */
inline fun Any.logI(message: () -> String) = log(level = Logger.Level.INFO, tag = null, throwable = null, message = message)

inline fun Any.logInfo(message: () -> String) = log(level = Logger.Level.INFO, tag = null, throwable = null, message = message)

/**
 * Same as log at WARN with the receiver-derived tag.
 */
inline fun Any.w(message: () -> String) = log(level = Logger.Level.WARN, tag = null, throwable = null, message = message)

/**
 * Takes the source explicitly, for callers that have no receiver to log from.
 */
inline fun logV(source: Any, message: () -> String) =
    source.log(level = Logger.Level.VERBOSE, tag = null, throwable = null, message = message)

/**
 * Reports this throwable, as report(throwable) does.
 */
@JvmName("reportThrowable")
fun Throwable.report() = report(this)
