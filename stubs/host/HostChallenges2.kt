// Stand-in for the device, challenges area: the screen the user watches after a tap, for a message that shows a moment only.
package standin.host

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Taps the view [id] of [activity] and watches its views, frame after frame (16 ms of the clock), for up to [millis] of real time;
 * gives whether one showed [text] meanwhile (a snackbar, gone after its moment).
 */
fun Host.clickIdAndWatch(activity: Activity, id: Int, text: String, millis: Long = 15000): Boolean {
    fun shows(view: View): Boolean = view.visibility == View.VISIBLE &&
        (view is TextView && view.text.toString().contains(text) || view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it)) })
    reach(activity)
    tapOnDialog(activity.findViewById(id))
    val end = System.currentTimeMillis() + millis
    // The limit is real time, not the looper's clock, which moves 16 ms each pass.
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        if (shows(activity.window.decorView)) return true.also { settle() }
        Thread.sleep(10)
    }
    return false
}
