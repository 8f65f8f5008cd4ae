// The device's part in the social jobs (stand-in host): the keyboard typing at the cursor, a long
// press, and the gallery app answering the app's request for a picture.
package standin.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The keyboard types [text] into the focused text field of the top screen (or its first one) at its cursor, as its keys do; gives the top activity. */
fun Host.typeAtCursor(activity: Activity, text: String): Activity {
    fun first(view: View): EditText? = view as? EditText ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it)) } }
    val field = activity.currentFocus as? EditText ?: first(activity.window.decorView)!!
    field.text.replace(field.selectionStart, field.selectionEnd, text)
    return settle()
}

/** A long press on [view] of the top screen (a button that lists more when held); gives the top activity. */
fun Host.longPress(view: View): Activity {
    view.performLongClick()
    return settle()
}

/** The gallery app, opened by the top screen for a picture, gives back [picture], copied into the device's pictures; gives the top activity. */
fun Host.pickFromGallery(picture: File): Activity {
    val request = otherApps.last { it.action == Intent.ACTION_PICK }
    val stored = picture.copyTo(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), picture.name), overwrite = true)
    shadowOf(activities.last { !it.isFinishing }).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(stored)))
    return settle()
}

/** Taps the view [id] on the dialog above the app (a bottom sheet's option that shows an icon); gives the top activity. */
fun Host.clickIdOnDialog(id: Int): Activity {
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    return settle()
}
