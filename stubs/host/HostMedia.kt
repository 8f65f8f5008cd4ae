// Stand-in for the device, media area: the camera app and the gallery app that the app starts for
// a picture, and the taps on a dialog's views.
package standin.host

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import java.io.File
import java.net.URLConnection
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The camera app takes [picture] for [screen]: it writes the file where the app asked and answers OK; gives the top activity. */
fun Host.takePicture(screen: Activity, picture: File): Activity {
    // No camera app runs: the last intent started with this action is answered directly.
    val camera = otherApps.last { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
    val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    RuntimeEnvironment.getApplication().contentResolver.openOutputStream(output)!!.use { it.write(picture.readBytes()) }
    shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, Intent())
    return settle()
}

/** The user picks [picture] in the gallery app that [screen] opened: the gallery hands its content URI back; gives the top activity. */
fun Host.pickFromGallery(screen: Activity, picture: File): Activity {
    val gallery = otherApps.last { it.action == Intent.ACTION_PICK }
    // The address is the intent's data plus the number of pictures held plus one, so with two
    // pictures held it ends in /3.
    val uri = Gallery.add(Uri.parse("${gallery.data}/${Gallery.pictures.size + 1}"), picture)
    shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(uri))
    return settle()
}

/** Taps the view [id] of the dialog shown over the screens (a bottom sheet's option); gives the top activity. */
fun Host.clickDialogView(id: Int): Activity {
    tapOnDialog(ShadowDialog.getLatestDialog().findViewById(id))
    return settle()
}

/**
 * The device's media store as the gallery app and the photo picker leave it: a picked picture's record (its name and the
 * path of its file), type and bytes, for the app that picked it.
 */
class Gallery : ContentProvider() {
    companion object {
        val pictures = mutableMapOf<Uri, File>()

        /** The media store holds [picture] at [uri]; gives [uri]. */
        fun add(uri: Uri, picture: File): Uri {
            pictures[uri] = picture
            Robolectric.buildContentProvider(Gallery::class.java).create(MediaStore.AUTHORITY)
            return uri
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(pictures.getValue(uri).name, pictures.getValue(uri).absolutePath)) }

    override fun getType(uri: Uri): String? = URLConnection.guessContentTypeFromName(pictures.getValue(uri).name)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(pictures.getValue(uri), ParcelFileDescriptor.MODE_READ_ONLY)

    /**
     * Inserts give null, and deletes and updates change nothing. The device's media store would
     * keep or alter the records.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
