// Stands in for the Batch push SDK (com.batch.android:batch-sdk), which no registry here serves.
// It keeps what the app hands it (API key, logger level, notification icon, profile identifier);
// there is no Batch server, so no push is ever received.
package com.batch.android

import android.content.Context
import android.content.Intent

enum class LoggerLevel { INTERNAL, VERBOSE, INFO, WARNING, ERROR }

object Batch {
    @JvmStatic
    var apiKey: String? = null
        private set

    @JvmStatic
    var loggerLevel: LoggerLevel = LoggerLevel.INFO
        private set

    @JvmStatic
    fun start(apiKey: String) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun setLoggerLevel(level: LoggerLevel) {
        loggerLevel = level
    }

    object Push {
        @JvmStatic
        var smallIconResourceId: Int = 0
            private set

        @JvmStatic
        fun setSmallIconResourceId(resourceId: Int) {
            smallIconResourceId = resourceId
        }

        /** Opens the screen that asks the user for the notification permission. */
        @JvmStatic
        fun requestNotificationPermission(context: Context) {
            context.startActivity(Intent(context, BatchPermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    object Profile {
        @JvmStatic
        var customUserId: String? = null
            private set

        /** Ties later events to this user; null forgets the user. */
        @JvmStatic
        fun identify(customUserId: String?) {
            this.customUserId = customUserId
        }
    }

    object Debug {
        /** Opens Batch's debug screen. */
        @JvmStatic
        fun startDebugActivity(context: Context) {
            context.startActivity(Intent(context, BatchDebugActivity::class.java))
        }
    }
}
