/*
 * Bridges a WebView to the app: JavaScript alerts become native modal dialogs, and console output
 * goes to the shared Logger under the given tag at a mapped level.
 */
package com.m360.android.externalplugin.ui

import android.app.AlertDialog
import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.m360.android.externalplugin.R
import com.m360.mobile.util.log.Logger

class LoggerChromeClient(private val context: Context, private val tag: String) : WebChromeClient() {

    /**
     * Returning true tells the WebView that this client handles the alert, so the page waits until
     * result is confirmed; the dialog cannot be cancelled, so it closes only through OK, which
     * confirms.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        AlertDialog.Builder(context)
            .setTitle(R.string.info)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
            .setCancelable(false)
            .create()
            .show()
        return true
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.apply {
            // A console.warn call arrives as WARNING and is logged as WARN; TIP and any other
            // level fall through to VERBOSE.
            val level = when (messageLevel()) {
                ConsoleMessage.MessageLevel.LOG -> Logger.Level.INFO
                ConsoleMessage.MessageLevel.WARNING -> Logger.Level.WARN
                ConsoleMessage.MessageLevel.ERROR -> Logger.Level.ERROR
                ConsoleMessage.MessageLevel.DEBUG -> Logger.Level.DEBUG
                else -> Logger.Level.VERBOSE
            }
            Logger.printer?.let { logger ->
                if (logger.isLoggable(level)) {
                    logger.log(
                        level,
                        tag ?: Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this@LoggerChromeClient),
                        null,
                        message()
                    )
                }
            }
        }
        // If no printer is set, or the level is filtered out, nothing is logged; returning true
        // still marks the message as handled, so the WebView does not log it itself.
        return true
    }
}
