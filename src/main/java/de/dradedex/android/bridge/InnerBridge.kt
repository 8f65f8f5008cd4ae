/*
 * Connects a WebView page to Kotlin objects: interfaces added before init become JavaScript
 * functions that each return a Promise. A call carries the interface name, method name, a JSON
 * argument array and a numeric id through the injected native object. NativeSide then finds the
 * annotated method by reflection and invokes it. When the method's Promise completes, settle runs
 * window.<name>.settle on the main thread, which resolves or rejects the waiting JavaScript
 * promise with that id.
 */
package de.dradedex.android.bridge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject

/**
 * Puts window.<name> in the page: name.interfaces.<interface>.<method>(...) sends the call with
 * its arguments as JSON to the native side, which runs the [NativeCall] method and settles the
 * returned JavaScript Promise with the outcome of the method's [Promise].
 */
internal class InnerBridge(
    context: Context,
    private val webView: WebView,
    private val name: String,
) {
    /**
     * JavascriptInterface calls arrive off the main thread, and WebView must be used on it, so
     * settle posts through this handler.
     */
    private val mainHandler = Handler(context.mainLooper ?: Looper.getMainLooper())
    /**
     * Insertion order sets the order in the script; adding a second interface with the same name
     * replaces the first.
     */
    private val interfaces = linkedMapOf<String, JSInterface>()
    private val afterInitializeListeners = mutableListOf<() -> Unit>()

    /**
     * Only interfaces added before init appear in the page, since the script is built once there.
     */
    fun addJSInterface(jsInterface: JSInterface) {
        interfaces[jsInterface.name] = jsInterface
    }

    /**
     * Listeners run once, after the script has been evaluated; any added after that are never
     * called.
     */
    fun addAfterInitializeListener(block: () -> Unit) {
        afterInitializeListeners += block
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun init() {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(NativeSide(), nativeName)
        webView.evaluateJavascript(script()) { afterInitializeListeners.forEach { it() } }
    }

    private val nativeName get() = "${name}Native"

    /**
     * Takes the public methods that carry NativeCall, inherited ones included. Overloads share a
     * name, so the script lists it once and a call takes the first match.
     */
    private fun nativeMethods(jsInterface: JSInterface) =
        jsInterface.javaClass.methods.filter { it.isAnnotationPresent(NativeCall::class.java) }

    private fun script(): String {
        val interfacesJs = interfaces.values.joinToString(",") { jsInterface ->
            val methods = nativeMethods(jsInterface).map { it.name }.distinct().joinToString(",") { method ->
                "${JSONObject.quote(method)}:function(){return call(${JSONObject.quote(jsInterface.name)},${JSONObject.quote(method)},arguments);}"
            }
            "${JSONObject.quote(jsInterface.name)}:{$methods}"
        }
        // Call ids start at 0 and grow with each call. settle removes the entry before using it,
        // so a repeated or unknown id is ignored.
        return """
            (function() {
              var bridge = { interfaces: {}, calls: {}, nextId: 0 };
              function call(interfaceName, method, args) {
                return new Promise(function(resolve, reject) {
                  var id = bridge.nextId++;
                  bridge.calls[id] = { resolve: resolve, reject: reject };
                  $nativeName.call(interfaceName, method, JSON.stringify(Array.prototype.slice.call(args)), id);
                });
              }
              bridge.settle = function(id, success, values) {
                var pending = bridge.calls[id];
                delete bridge.calls[id];
                if (!pending) return;
                if (success) pending.resolve(values[0]); else pending.reject(new Error(values[0]));
              };
              bridge.interfaces = {$interfacesJs};
              window.$name = bridge;
            })();
        """.trimIndent()
    }

    private fun settle(callId: Int, success: Boolean, value: Any?) {
        // Uses a one-element array so null or any JSON value forms valid script text: "ok" gives
        // ["ok"] and null gives [null], and a value wrap cannot handle also becomes null.
        val values = JSONArray().put(JSONObject.wrap(value) ?: JSONObject.NULL)
        mainHandler.post { webView.evaluateJavascript("window.$name.settle($callId,$success,$values);", null) }
    }

    private fun JSONObject.toMap(): Map<String, Any?> = keys().asSequence().associateWith { key ->
        when (val value = opt(key)) {
            is JSONObject -> value.toMap()
            // JSON null becomes Kotlin null; nested arrays stay as JSONArray.
            JSONObject.NULL -> null
            else -> value
        }
    }

    private inner class NativeSide {
        /**
         * Arguments fill parameters by position: missing ones become null and extras are dropped,
         * so a two-parameter method called with three arguments keeps the first two.
         */
        @JavascriptInterface
        fun call(interfaceName: String, methodName: String, argumentsJson: String, callId: Int) {
            try {
                val jsInterface = checkNotNull(interfaces[interfaceName]) { "No interface $interfaceName" }
                val arguments = JSONArray(argumentsJson)
                val method = nativeMethods(jsInterface).first { it.name == methodName }
                // Numbers, booleans and strings pass as parsed, so a JSON number sent to a String
                // parameter makes invoke throw, and the call is rejected.
                val values = Array(method.parameterTypes.size) { index ->
                    when (val argument = arguments.opt(index)) {
                        null, JSONObject.NULL -> null
                        // An object goes to a Map parameter as a Map, else as its JSON text, like an array.
                        is JSONObject -> if (Map::class.java.isAssignableFrom(method.parameterTypes[index])) argument.toMap() else argument.toString()
                        is JSONArray -> argument.toString()
                        else -> argument
                    }
                }
                // The method must return a Promise; any other result fails the cast and rejects
                // the call.
                @Suppress("UNCHECKED_CAST")
                val promise = method.invoke(jsInterface, *values) as Promise<Any?>
                promise.listen { result ->
                    result.fold(
                        onSuccess = { settle(callId, true, it) },
                        onFailure = { settle(callId, false, it.message) },
                    )
                }
            } catch (throwable: Throwable) {
                // invoke wraps a method's exception, so the message comes from its cause: a method
                // throwing IllegalStateException("bad") rejects with Error("bad").
                settle(callId, false, (throwable.cause ?: throwable).message)
            }
        }
    }
}
