package com.m360.mobile.util.log

import org.koin.mp.KoinPlatformTools

object Logger {
    interface Printer {
        fun isLoggable(level: Level): Boolean
        fun log(level: Level, tag: String, throwable: Throwable?, message: String)
        fun report(throwable: Throwable)
    }

    /**
     * Resolved once on first use; if no Koin context is started by then, stays null for the
     * process and all logging is dropped.
     */
    val printer: Printer? by lazy {
        KoinPlatformTools.defaultContext().getOrNull()?.let { context ->
            context.run { scopeRegistry.rootScope.get<Printer>() }
        }
    }

    enum class Level {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
    }

    // Log tag from the outermost class name, without a trailing "Kt"; falls back to the full name
    fun Any.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(): String {
        // Example: "a.b.FooKt$bar$1" becomes "Foo"; an anonymous object with no qualified name
        // falls back to "".
        val qualifiedName = this::class.qualifiedName.orEmpty()
        return qualifiedName
            .substringBefore('$')
            .substringAfterLast('.')
            .let { simpleName -> if (simpleName.isEmpty()) qualifiedName else simpleName.removeSuffix("Kt") }
    }

    fun report(throwable: Throwable) {
        com.m360.mobile.util.log.report(throwable)
    }
}
