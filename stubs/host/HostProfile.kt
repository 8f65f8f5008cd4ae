// Stand-in for the device, profile area: a finger's tap on a picture of the screen (the control
// drawn over it takes it) and the system photo picker, which hands the app a content address whose
// media record (the media store's, HostMedia.kt) gives the picked file's path.
package standin.host

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.robolectric.Shadows.shadowOf

/** A finger's tap at the centre of the [index]th picture of the top screen described as [description]; gives the top activity. */
fun Host.tapPicture(activity: Activity, description: String, index: Int = 0): Activity {
    val nodes = nodes(activity)
    val centre = nodes.filter { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }[index].boundsInRoot.center
    return tap(activity, nodes.last { SemanticsActions.OnClick in it.config && it.boundsInRoot.contains(centre) })
}

/** The system photo picker the app opened: the user picks [file], and the picker hands its address back to the top screen. */
fun Host.pickPicture(file: File): Activity {
    // It answers the last intent started, whatever its action, not only a picker's.
    val request = otherApps.last()
    val caller = activities.last { !it.isFinishing }
    // The same file name gives the same address, so a later pick replaces the earlier record.
    val uri = Gallery.add(Uri.parse("content://${MediaStore.AUTHORITY}/picker/0/${file.name}"), file)
    shadowOf(caller).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
    return settle()
}
