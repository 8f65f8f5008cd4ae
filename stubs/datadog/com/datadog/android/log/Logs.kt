// Stands in for the Datadog logs feature (com.datadoghq:dd-sdk-android-logs), which no registry
// here serves: a Logger sends nothing until Logs is enabled, then writes to the device log.
package com.datadog.android.log

import android.util.Log
import com.datadog.android.Datadog

class LogsConfiguration private constructor() {
    class Builder {
        fun build() = LogsConfiguration()
    }
}

object Logs {
    @JvmStatic
    var isEnabled: Boolean = false
        private set

    @JvmStatic
    fun enable(logsConfiguration: LogsConfiguration) {
        isEnabled = true
    }
}

class Logger private constructor(private val name: String) {
    fun i(message: String, throwable: Throwable? = null, attributes: Map<String, Any?> = emptyMap()) {
        if (!Logs.isEnabled || !Datadog.isInitialized()) return
        Log.i(name, if (attributes.isEmpty()) message else "$message $attributes", throwable)
    }

    class Builder {
        private var name = "Datadog"

        fun setName(name: String) = apply { this.name = name }

        fun build() = Logger(name)
    }
}
