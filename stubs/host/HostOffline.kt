// Stand-in for the device, offline area: the popup menu the system shows over the app (a download's menu); the page
// script's side of a web view (the page going to a link, its answers to the scripts the app evaluates).
package standin.host

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The user taps the item that shows [text] in the popup menu shown last; gives the top activity. */
fun Host.clickPopupMenu(text: String): Activity {
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    val menu = popup.menu
    val item = (0 until menu.size()).map(menu::getItem).first { it.title.toString().equals(text, ignoreCase = true) }
    check(item.isEnabled) { "\"$text\" is disabled in the popup menu" }
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    return settle()
}

/** The page shown in [webView] goes to [url] (its script sets the location): the web view asks its client first, then loads it. */
fun Host.goTo(webView: WebView, url: String): Activity {
    // The request always claims a main-frame GET with no gesture and no headers, whatever the page
    // would send.
    val request = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
    if (!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)) webView.loadUrl(url)
    return settle()
}

/** The page's script engine answers the script the app evaluated last in [webView] with [result], the script's value as JSON. */
fun Host.answerScript(webView: WebView, result: String): Activity {
    // Only the last evaluated script's callback gets an answer. Earlier scripts receive no value.
    shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue(result)
    return settle()
}
