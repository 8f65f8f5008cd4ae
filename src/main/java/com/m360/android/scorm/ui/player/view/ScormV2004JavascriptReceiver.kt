/*
 * Forwards calls from SCORM 2004 page script to a ScormListener. Each call is posted to the
 * handler, so the listener runs on the handler's thread rather than on the thread that serves the
 * script bridge. Calls with a null argument are dropped. Navigation-control and tree payloads are
 * decoded from JSON before posting, and a failed decode is passed to reportFailure and not posted.
 * log only writes a debug line. Message text for logging is built only when a printer accepts
 * DEBUG.
 */
package com.m360.android.scorm.ui.player.view

import android.os.Handler
import android.webkit.JavascriptInterface

import com.m360.android.scorm.core.entity.ScormTreeNode
import com.m360.android.scorm.core.entity.UpdateNavControls
import com.m360.mobile.scorm.data.ScormJson
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.reportFailure
import com.m360.mobile.util.log.Logger

import kotlinx.serialization.decodeFromString

/**
 * Receiver of the JavaScript calls.
 *
 * @property handler The [Handler] used to process calls on the main thread if you're not already
 * on the main thread.
 * @property listener The listener that will receive calls.
 */
internal class ScormV2004JavascriptReceiver(
    private val handler: Handler,
    private val listener: ScormListener
) {

    /**
     * The message content is logged but not passed on; the listener only learns that init
     * happened.
     */
    @JavascriptInterface
    fun init(message: String) {
        logDebug { "init() called with: message = [$message]" }
        handler.post {
            listener.onScormInit()
        }
    }

    /**
     * The raw message is passed to the listener as the commit payload without being parsed.
     */
    @JavascriptInterface
    fun save(message: String) {
        logDebug { "save() called with: message = [$message]" }
        handler.post {
            listener.onScormCommit(message)
        }
    }

    /**
     * Nothing reaches the listener from this call.
     */
    @JavascriptInterface
    fun log(message: String) {
        logDebug { "log() called with: message = [$message]" }
    }

    @JavascriptInterface
    fun loadResource(path: String?, activityId: String?) {
        logDebug { "loadResource() called with: path = [$path], activityId = [$activityId]" }
        // If either argument is null, the call is dropped without a listener call, so the listener
        // only ever gets non-null values.
        if (path == null || activityId == null) {
            return
        }
        handler.post {
            listener.onScormLoadResourceRequest(path, activityId)
        }
    }

    /**
     * The message is ignored apart from logging; this call only signals onScormFinish.
     */
    @JavascriptInterface
    fun returnControlToLTS(message: String) {
        logDebug { "returnControlToLTS() called with: message = [$message]" }
        handler.post {
            listener.onScormFinish()
        }
    }

    @JavascriptInterface
    fun updateNavControls(message: String) {
        logDebug { "updateNavControls() called with: message = [$message]" }
        // Catching Throwable turns any decode error, such as malformed JSON or a missing field,
        // into a Failure instead of throwing back into the script caller.
        val outcome = try {
            Success(ScormJson.default.decodeFromString<UpdateNavControls>(message))
        } catch (e: Throwable) {
            Failure(e)
        }
        // Only Either.First, which carries the decoded value, is posted. Either.Second leads to no
        // listener call.
        when (val result = outcome.reportFailure()) {
            is Either.First -> {
                val updateNavControls = result.value
                handler.post {
                    listener.onScormNavigationControlsUpdate(
                        updateNavControls
                    )
                }
            }
            is Either.Second -> Unit
        }
    }

    /**
     * The payload must be a JSON array of tree nodes. An empty array decodes to an empty list
     * rather than failing.
     */
    @JavascriptInterface
    fun updateTree(message: String) {
        logDebug { "updateTree() called with: message = [$message]" }
        val outcome = try {
            Success(ScormJson.default.decodeFromString<List<ScormTreeNode>>(message))
        } catch (e: Throwable) {
            Failure(e)
        }
        when (val result = outcome.reportFailure()) {
            is Either.First -> {
                val tree = result.value
                handler.post { listener.onScormTreeUpdate(tree) }
            }
            is Either.Second -> Unit
        }
    }

    // Builds the message only when debug logging is enabled.
    private inline fun logDebug(message: () -> String) {
        // The level check runs before message(), so the string interpolation is skipped when
        // nothing would be logged.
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
