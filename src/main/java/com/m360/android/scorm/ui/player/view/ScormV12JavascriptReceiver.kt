package com.m360.android.scorm.ui.player.view

import android.os.Handler
import android.webkit.JavascriptInterface

import com.m360.mobile.util.log.Logger

/**
 * Receiver of the JavaScript calls.
 *
 * @property handler The [Handler] used to process calls on the main thread if you're not already
 * on the main thread.
 * @property listener The listener that will receive calls.
 */
internal class ScormV12JavascriptReceiver(
    private val handler: Handler,
    private val listener: ScormListener
) {

    @JavascriptInterface
    fun init(message: String) {
        logDebug { "init() called with: message = [$message]" }
        // JavaScript interface methods run on a WebView background thread, so the listener call is
        // posted to the handler's thread.
        handler.post {
            listener.onScormInit()
        }
    }

    @JavascriptInterface
    fun save(message: String) {
        logDebug { "save() called with: message = [$message]" }
        handler.post {
            listener.onScormCommit(message)
        }
    }

    @JavascriptInterface
    fun log(message: String) {
        logDebug { "log() called with: message = [$message]" }
    }

    @JavascriptInterface
    fun loadResource(path: String?, activityId: String?) {
        logDebug { "loadResource() called with: path = [$path], activityId = [$activityId]" }
        // A missing path or activity id from the page drops the request silently instead of
        // forwarding a partial one.
        if (path == null || activityId == null) {
            return
        }
        handler.post {
            listener.onScormLoadResourceRequest(path, activityId)
        }
    }

    @JavascriptInterface
    fun returnControlToLTS(message: String) {
        logDebug { "returnControlToLTS() called with: message = [$message]" }
        handler.post {
            listener.onScormFinish()
        }
    }

    // Builds the message only when debug logging is enabled.
    private inline fun logDebug(message: () -> String) {
        // Read once so the null check and the calls below see the same printer.
        val printer = Logger.printer
        if (printer != null && printer.isLoggable(Logger.Level.DEBUG)) {
            printer.log(
                Logger.Level.DEBUG,
                Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(Logger),
                null,
                message()
            )
        }
    }
}
