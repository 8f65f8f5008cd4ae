// Stand-in for the device, profile area: a finger's tap on a picture of the screen (the control
// drawn over it takes it) and the system photo picker, which hands the app a content address whose
// media record gives the picked file's path, as the device's media store does.
package standin.host

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** A finger's tap at the centre of the [index]th picture of the top screen described as [description]; gives the top activity. */
fun Host.tapPicture(activity: Activity, description: String, index: Int = 0): Activity {
    val nodes = nodes(activity)
    val centre = nodes.filter { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }[index].boundsInRoot.center
    nodes.last { SemanticsActions.OnClick in it.config && it.boundsInRoot.contains(centre) }.config[SemanticsActions.OnClick].action!!()
    return settle()
}

/** The system photo picker the app opened: the user picks [file], and the picker hands its address back to the top screen. */
fun Host.pickPicture(file: File): Activity {
    val request = otherApps.last()
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, PickedPictures(file))
    val caller = activities.last { !it.isFinishing }
    shadowOf(caller).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse("content://${MediaStore.AUTHORITY}/picker/0/${file.name}")))
    return settle()
}

/** The device's media store as the picker leaves it: the picked picture's record, with the path of its file. */
private class PickedPictures(private val file: File) : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(file.absolutePath)) }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
