// The device's part in the social jobs (stand-in host): the keyboard typing at the cursor and a long
// press.
package standin.host

import android.app.Activity
import android.view.View
import android.widget.EditText

/** The keyboard types [text] into the focused text field of the top screen (or its first one) at its cursor, as its keys do; gives the top activity. */
fun Host.typeAtCursor(activity: Activity, text: String): Activity {
    fun first(view: View): EditText? = view as? EditText ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it)) } }
    val field = activity.currentFocus as? EditText ?: first(activity.window.decorView)!!
    // The Editable is edited directly, with no key events, and any selection is replaced by the
    // text.
    field.text.replace(field.selectionStart, field.selectionEnd, text)
    return settle()
}

/** A long press on [view] of the top screen (a button that lists more when held); gives the top activity. */
fun Host.longPress(view: View): Activity {
    (view.context as? Activity)?.let(::reach)
    check(view.isEnabled) { "the view is disabled" }
    view.performLongClick()
    return settle()
}
