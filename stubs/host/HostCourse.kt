// Stand-in for the device, course area: taps a button of one list item (a classroom's slot, a
// session), and the web view's engine starting a page and running the scripts the app sends it.
package standin.host

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Taps the element showing exactly [button] in the item of the top screen that shows [item] (the nearest one around it). */
fun Host.clickBeside(activity: Activity, item: String, button: String): Activity {
    fun shown(node: SemanticsNode): List<String> = subtree(node).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
    val label = nodes(activity)
        .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == item } }
    val target = generateSequence(label) { it.parent }.firstNotNullOf { around ->
        subtree(around).lastOrNull { SemanticsActions.OnClick in it.config && shown(it).any { text -> text.equals(button, ignoreCase = true) } }
    }
    return tap(activity, target)
}

/** The web view's engine starts loading its page: the app's client hears of it as the page begins. */
fun Host.startPage(webView: WebView): Activity {
    // Only onPageStarted is sent, with a null favicon. No load and no onPageFinished follow,
    // unlike a real engine.
    shadowOf(webView).webViewClient.onPageStarted(webView, webView.url, null)
    return settle()
}

/** The script the app last ran in the page of [webView] (the answer its bridge gives the page). */
fun Host.lastScript(webView: WebView): String = shadowOf(webView).lastEvaluatedJavascript

/** Swipes the lists of the top screen item by item until [text] shows, in a view or in Compose content that a list item hosts. */
fun Host.swipeTo(activity: Activity, text: String): Activity {
    fun lists(view: View): List<androidx.recyclerview.widget.RecyclerView> =
        listOfNotNull(view as? androidx.recyclerview.widget.RecyclerView) + if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()
    fun shown() = texts(frame(activity)).any { it.contains(text, ignoreCase = true) }
    for (recycler in lists(activity.window.decorView)) {
        for (position in 0 until (recycler.adapter?.itemCount ?: 0)) {
            if (shown()) return settle()
            // scrollToPosition jumps straight to each item instead of moving gradually as a
            // finger's swipe does.
            recycler.scrollToPosition(position)
        }
    }
    return settle()
}
