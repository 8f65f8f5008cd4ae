/*
 * Turns a WebView's page-side UI requests into Android UI. Popup windows get a new WebView that
 * has its own settings and a ScormWebViewClient using the same callback. JavaScript alert, confirm
 * and prompt calls become non-cancelable AlertDialogs that answer the page's JsResult. Fullscreen
 * video is shown by laying the page's custom view over the activity's decor view and forcing
 * landscape. The fields customView, customViewCallback, fullscreenView and
 * originalRequestedOrientation link onShowCustomView to onHideCustomView, so each accepted show
 * needs a matching hide to restore orientation and remove the overlay.
 */
package com.m360.android.scorm.ui.player.view

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.m360.android.scorm.R
import com.m360.android.util.extensions.dpToPx

/**
 * A custom implementation of the [WebChromeClient] that handles the user interface aspects of an [WebView]
 *
 * This includes:
 *  - creating new [WebView] and pass them to the opening view
 *  - setting a default poster for videos
 *  - showing and hiding elements for videos
 *  - adapt alert/confirmation/prompt dialogs to the android OS style
 */
@Suppress("DEPRECATION")
internal class ScormWebChromeClient(
    private val activity: Activity,
    private val callback: Callback,
    private val resources: Resources,
) : WebChromeClient() {


    /**
     * Extends ScormWebViewClient.Callback so the same object can also serve the clients of windows
     * created here.
     */
    interface Callback : ScormWebViewClient.Callback

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var fullscreenView: FullscreenView? = null
    /**
     * onShowCustomView overwrites this before onHideCustomView can read it, because a hide with no
     * customView returns early, so the portrait initial value is never restored.
     */
    private var originalRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Returning true reports that a window was created; sendToTarget hands the new WebView, set on
     * the transport, back to the page that asked for it.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = createNewWebView(view)
        resultMsg.sendToTarget()
        return true
    }

    private fun createNewWebView(view: WebView): WebView = WebView(view.context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.mediaPlaybackRequiresUserGesture = false
        // The opener's URL becomes the reference host, so links in the popup are judged against
        // the page that opened it.
        webViewClient = ScormWebViewClient(view.url ?: "", callback)
    }

    /**
     * Returning true makes WebView wait for the dialog; because it cannot be cancelled, the OK
     * button is the only way the result gets confirmed.
     */
    override fun onJsAlert(view: WebView, url: String?, message: String?, result: JsResult?): Boolean =
        AlertDialog.Builder(view.context)
            .setTitle(R.string.info)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
            .setCancelable(false)
            .create()
            .apply { show() }
            .let { true }

    override fun onJsConfirm(view: WebView, url: String?, message: String?, result: JsResult?): Boolean =
        AlertDialog.Builder(view.context)
            .setTitle(R.string.action_confirm)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> result?.cancel() }
            .setCancelable(false)
            .create()
            .apply { show() }
            .let { true }

    /**
     * Both dialog buttons answer the result, so the page's script resumes whichever one the user
     * taps.
     */
    override fun onJsPrompt(view: WebView, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
        val (promptText, content) = getPromptDialogContentView(view)
        AlertDialog.Builder(view.context)
            .setTitle(R.string.question)
            .setView(content)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> result?.confirm(promptText.text.toString()) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> result?.cancel() }
            .setCancelable(false)
            .create()
            .apply { show() }
        return true
    }

    /**
     * Returns the EditText so its text can be read later, plus the LinearLayout that holds it as
     * the dialog body, with 16dp side margins and 8dp top and bottom margins converted to pixels.
     */
    private fun getPromptDialogContentView(view: WebView): Pair<EditText, LinearLayout> {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.marginStart = view.context.dpToPx(16).toInt()
        params.marginEnd = view.context.dpToPx(16).toInt()
        params.topMargin = view.context.dpToPx(8).toInt()
        params.bottomMargin = view.context.dpToPx(8).toInt()

        val content = EditText(view.context)
        val ll = LinearLayout(view.context)
        ll.addView(content, params)

        return Pair(content, ll)
    }

    /**
     * Uses the bundled ic_video drawable only when the platform gives no poster.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return if (super.getDefaultVideoPoster() != null) {
            super.getDefaultVideoPoster()
        } else {
            BitmapFactory.decodeResource(resources, R.drawable.ic_video)
        }
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show while one overlay is up is refused by telling the new callback it is
        // already hidden, so at most one overlay exists.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        addFullScreenView(view)
        customViewCallback = callback
        // Saved before forcing landscape so that hiding puts back whatever orientation the
        // activity had.
        originalRequestedOrientation = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onHideCustomView() {
        if (customView == null) {
            return
        }
        // Orientation is restored and the overlay removed before WebView is told the view is
        // hidden; clearing the fields lets a later show be accepted.
        activity.requestedOrientation = originalRequestedOrientation
        removeFullScreenView()
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        customView = null
    }

    private fun addFullScreenView(customView: View) {
        this.customView = customView

        val fullscreenView = FullscreenView(activity)
        fullscreenView.addView(customView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // The overlay is added last to the decor view, so it is drawn above the whole activity
        // content and fills the window.
        val decor = activity.window.decorView as FrameLayout
        decor.addView(fullscreenView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        this.fullscreenView = fullscreenView
    }

    private fun removeFullScreenView() {
        val decor = activity.window.decorView as FrameLayout
        decor.removeView(fullscreenView)
        fullscreenView = null
    }
}
