/*
 * Sends every log line and reported throwable to a single Printer taken from Koin's root scope.
 * When no Koin context exists there is no Printer, and calls do nothing. The logging overloads in
 * this object all funnel into log(level, tag, throwable, message). That function picks a tag and
 * hands off to the package-level log function. The tag is either a String passed as the tag or the
 * class name of the logging object or of the message lambda.
 */
package com.m360.mobile.util.log

import org.koin.core.annotation.KoinInternalApi
import org.koin.mp.KoinPlatformTools

object Logger {
    interface Printer {
        fun isLoggable(level: Level): Boolean
        fun log(level: Level, tag: String, throwable: Throwable?, message: String)
        fun report(throwable: Throwable)
    }

    @OptIn(KoinInternalApi::class)
    val printer: Printer? by lazy {
        KoinPlatformTools.defaultContext().getOrNull()?.let { context ->
            context.run { scopeRegistry.rootScope.get<Printer>() }
        }
    }

    /**
     * Only the Printer's isLoggable decides what each level means; nothing here compares levels by
     * order.
     */
    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
    }

    // Log tag from the outermost class name, without a trailing "Kt"; falls back to the full name
    fun Any.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(): String {
        // Example: "a.b.OuterKt$inner$1" becomes "a.b.OuterKt" after substringBefore, "OuterKt"
        // after substringAfterLast, and "Outer" once "Kt" is removed.
        val qualifiedName = this::class.qualifiedName.orEmpty()
        return qualifiedName
            .substringBefore('$')
            .substringAfterLast('.')
            .let { simpleName -> if (simpleName.isEmpty()) qualifiedName else simpleName.removeSuffix("Kt") }
    }

    /**
     * The extension above compiles to a JVM method that takes one Any, the same signature as this
     * one, so this one needs a different JVM name.
     */
    @JvmName("outerClassSimpleNameOf")
    fun outerClassSimpleNameInternalOnlyDoNotUseKThxBye(source: Any): String = source.outerClassSimpleNameInternalOnlyDoNotUseKThxBye()

    fun report(throwable: Throwable) {
        com.m360.mobile.util.log.report(throwable)
    }

    // The tag is a String tag as given, else the outer class name of the object logging (or of the
    // message lambda's enclosing class).
    private fun tagOf(source: Any): String =
        source as? String ?: source.javaClass.name.substringBefore('$').substringAfterLast('.').removeSuffix("Kt")

    /**
     * The message lambda is passed on without being called, so the package-level log builds the
     * string only when a Printer exists and accepts the level.
     */
    fun log(level: Level, tag: Any?, throwable: Throwable?, message: () -> String) =
        com.m360.mobile.util.log.log(tagOf(tag ?: message), level, throwable, message)

    fun log(level: Level, message: String) = log(level, null, null) { message }
    /**
     * The message defaults to "", so only the throwable carries information.
     */
    fun log(throwable: Throwable, level: Level, message: String = "") = log(level, null, throwable) { message }

    fun verbose(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.VERBOSE, tag, throwable, message)

    fun d(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.DEBUG, tag, throwable, message)
    /**
     * The String-message overloads wrap the text in a lambda and keep the lazy path. A non-String
     * tag, such as this, is turned into its class name.
     */
    fun d(tag: Any, message: String) = log(Level.DEBUG, tag, null) { message }
    fun debug(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.DEBUG, tag, throwable, message)
    fun debug(message: String) = log(Level.DEBUG, null, null) { message }
    fun debug(tag: Any, message: String) = log(Level.DEBUG, tag, null) { message }

    fun i(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.INFO, tag, throwable, message)
    fun i(message: String) = log(Level.INFO, null, null) { message }
    fun i(tag: Any, message: String) = log(Level.INFO, tag, null) { message }
    fun info(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.INFO, tag, throwable, message)
    /**
     * Takes the throwable first, with no tag, so the tag comes from the lambda's enclosing class.
     */
    fun info(throwable: Throwable, message: () -> String) = log(Level.INFO, null, throwable, message)
    fun info(message: String) = log(Level.INFO, null, null) { message }

    fun w(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.WARN, tag, throwable, message)
    fun w(tag: Any, message: String) = log(Level.WARN, tag, null) { message }

    fun e(tag: Any? = null, throwable: Throwable? = null, message: () -> String) = log(Level.ERROR, tag, throwable, message)
    fun e(tag: Any, message: String) = log(Level.ERROR, tag, null) { message }
    fun e(tag: Any, throwable: Throwable, message: String = "") = log(Level.ERROR, tag, throwable) { message }
    fun error(throwable: Throwable, message: String) = log(Level.ERROR, null, throwable) { message }
}
