// Stand-in for the device, player area: the finger gestures the player's questions read as touches, a tap on the one
// result that bears a name; the gallery and the camera app that give a video, and the media framework that reads a
// recorded video's duration from its file.
package standin.host

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import java.io.File

/**
 * Taps the clickable element of the top screen (a Compose result, not the field the user types in) whose title is [name]
 * itself, not a longer one that holds it (a course, not its element "[name] at dawn"); gives the top activity.
 */
fun Host.clickNamed(activity: Activity, name: String): Activity {
    val target = nodes(activity).lastOrNull { node ->
        SemanticsActions.OnClick in node.config && SemanticsActions.SetText !in node.config &&
            subtree(node).any { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text -> text.text == name } }
    } ?: error("the screen shows no \"$name\"")
    return tap(activity, target)
}

/**
 * A finger presses the view [handle] of the row that shows [text] in the list [list] of the top screen, moves it, frame after
 * frame, onto the row that shows [onto], and lifts (a drag to reorder); gives the top activity.
 */
fun Host.drag(activity: Activity, list: Int, text: String, onto: String, handle: Int): Activity {
    val recycler = activity.findViewById<RecyclerView>(list)
    fun shows(view: View, text: String): Boolean = view is android.widget.TextView && view.text.toString() == text ||
        view is ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) }
    fun row(text: String) = (0 until recycler.childCount).map(recycler::getChildAt).first { shows(it, text) }
    val row = row(text)
    val grip = row.findViewById<View>(handle)
    val x = row.left + grip.left + grip.width / 2f
    var y = row.top + grip.top + grip.height / 2f
    val steps = 8
    // The finger goes a quarter of a row past the other row's edge, so that the rows swap.
    val distance = row(onto).top - row.top
    // A row 80 px tall that moves down 100 px gives (100 + 20) / 8 = 15 px a step, so the finger
    // ends 120 px lower.
    val step = (distance + Math.signum(distance.toFloat()) * row.height / 4f) / steps
    val down = SystemClock.uptimeMillis()
    fun send(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0).also { recycler.dispatchTouchEvent(it); it.recycle() }
    send(MotionEvent.ACTION_DOWN)
    // Small steps, with a frame between them that lays out the rows that moved.
    repeat(steps) {
        y += step
        send(MotionEvent.ACTION_MOVE)
        frame(activity)
    }
    send(MotionEvent.ACTION_UP)
    return settle()
}

/** A finger taps the view [view] of the top screen at the point [fx], [fy] (fractions of its width and height); gives the top activity. */
fun Host.tapAt(view: View, fx: Float, fy: Float): Activity {
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
        MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, view.width * fx, view.height * fy, 0).also { view.dispatchTouchEvent(it); it.recycle() }
    }
    return settle()
}

/**
 * The gallery app the app opened for a pick (or a get-content) answers with the video [file] the device holds, [millis] long
 * (the duration the device's media framework reads from it); gives the top activity.
 */
fun Host.pickVideo(activity: Activity, file: java.io.File, millis: Long): Activity {
    val request = otherApps.last { it.action == android.content.Intent.ACTION_PICK || it.action == android.content.Intent.ACTION_GET_CONTENT }
    val uri = android.net.Uri.fromFile(file)
    // The duration is keyed by the file's path, so a copy of the file at another place reads no
    // duration. A device reads it from the content.
    org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(
        org.robolectric.shadows.util.DataSource.toDataSource(activity, android.net.Uri.parse(file.path)),
        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, millis.toString(),
    )
    org.robolectric.Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, android.content.Intent().setData(uri))
    return settle()
}


/**
 * The camera app the app opened records [video], [millis] long: it writes the video where the app asked (EXTRA_OUTPUT)
 * and answers OK; the device's media framework then reads that duration from the file's content, wherever the app
 * copies it (a test class that records takes the shadow [DeviceMediaMetadataRetriever]); gives the top activity.
 */
fun Host.recordVideo(screen: Activity, video: java.io.File, millis: Long): Activity {
    // No camera app runs: the last intent with this action gets the answer.
    val camera = otherApps.last { it.action == android.provider.MediaStore.ACTION_VIDEO_CAPTURE }
    val output = camera.getParcelableExtra<android.net.Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
    org.robolectric.RuntimeEnvironment.getApplication().contentResolver.openOutputStream(output)!!.use { it.write(video.readBytes()) }
    // Durations are keyed by the file's bytes, so every copy with the same content reports millis.
    // Two videos with equal bytes share one entry.
    DeviceMediaMetadataRetriever.durations[video.readBytes().toList()] = millis
    org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, android.content.Intent())
    return settle()
}

/** The device's media framework: a file that holds a video the camera recorded gives that video's duration. */
@org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever::class)
class DeviceMediaMetadataRetriever : org.robolectric.shadows.ShadowMediaMetadataRetriever() {
    companion object {
        /** The recorded videos' durations, by their bytes. */
        val durations = mutableMapOf<List<Byte>, Long>()
    }

    @org.robolectric.annotation.Implementation
    override fun setDataSource(context: android.content.Context, uri: android.net.Uri) {
        // A path that is no file, or bytes never recorded, adds no duration and leaves the parent
        // shadow's metadata as it is.
        val millis = uri.path?.let(::File)?.takeIf { it.isFile }?.let { durations[it.readBytes().toList()] }
        if (millis != null) addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(context, uri), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, millis.toString())
        super.setDataSource(context, uri)
    }
}
