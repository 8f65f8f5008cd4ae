/*
 * A public wrapper around a WebView bridge. Each method forwards to one InnerBridge, built from
 * the same context, WebView and name, which defaults to "Bridge".
 */
package de.dradedex.android.bridge

import android.content.Context
import android.webkit.WebView

class Bridge(context: Context, webView: WebView, name: String = "Bridge") {

    /**
     * Created eagerly in the constructor. All listener, interface and init state lives in this one
     * instance.
     */
    private val innerBridge = InnerBridge(
        context = context,
        webView = webView,
        name = name
    )

    fun init() {
        innerBridge.init()
    }

    fun addAfterInitializeListener(block: () -> Unit) {
        innerBridge.addAfterInitializeListener(block)
    }

    fun addJSInterface(jsInterface: JSInterface) {
        innerBridge.addJSInterface(jsInterface)
    }

}
