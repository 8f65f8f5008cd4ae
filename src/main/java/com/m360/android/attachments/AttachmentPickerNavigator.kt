/*
 * Starts the Android screens that produce an attachment (camera, video recorder, document picker
 * and media galleries) and later turns their activity results into an AttachmentFile. For capture,
 * it first creates an empty file, shares it as a FileProvider URI and remembers that URI in
 * outputUri. For pickers, the caller passes the result URI in. Each screen gets its own request
 * code, and getFileFromResult uses that code to choose which URI to read through
 * FilePickerResultHandler.
 */
package com.m360.android.attachments

import android.app.Activity.RESULT_OK
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import com.m360.android.util.ActivityForResultStarter
import com.m360.mobile.attachments.core.entity.AttachmentFile
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AttachmentPickerNavigator(
    application: Application,
    private val activityStarter: ActivityForResultStarter,
) {

    /**
     * URI of the latest capture target; read for picture and video results and overwritten by the
     * next capture.
     */
    private var outputUri: String? = null

    private val filePickerResultHandler = FilePickerResultHandler(application.contentResolver)

    /**
     * Null when no context exists; otherwise Unit, even if the file or URI could not be made and
     * no camera started.
     */
    fun routeToPictureTaker(): Unit? =
        activityStarter.requireContext()
            ?.let { context ->
                createImageFile(context)
                    ?.let { image -> getFileUri(context, image) }
                    ?.let {
                        // Saved before launching so getFileFromResult can find the written image
                        // afterwards.
                        outputUri = it.toString()
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, it)
                            .also {
                                activityStarter.startActivityForResult(
                                    it,
                                    REQUEST_CODE_PICTURE
                                )
                            }
                    }
                Unit
            }

    fun routeToVideoRecorder(): Unit? =
        activityStarter.requireContext()
            ?.let { context ->
                createVideoFile(context)
                    ?.let { video -> getFileUri(context, video) }
                    ?.let {
                        outputUri = it.toString()
                        Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, it)
                            .putExtra(
                                MediaStore.EXTRA_DURATION_LIMIT,
                                15.toDuration(DurationUnit.MINUTES).inWholeSeconds
                            )
                            .also {
                                activityStarter.startActivityForResult(
                                    it,
                                    REQUEST_CODE_VIDEO
                                )
                            }
                    }
                Unit
            }

    private fun createImageFile(context: Context): File? {
        // Millisecond precision gives captures taken within the same second different names.
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Date())
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: return null
        return File(dir, "JPEG_${timeStamp}.jpg")
            .apply {
                // The boolean from createNewFile is ignored, so an existing file with the same
                // name is reused.
                createNewFile()
            }
    }

    private fun createVideoFile(context: Context): File? {
        val timeStamp: String =
            SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(Date())
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: return null
        return File(dir, "video_${timeStamp}.mp4")
            .apply {
                createNewFile()
            }
    }

    private fun getFileUri(
        context: Context,
        file: File,
    ): Uri? = try {
        // The authority is the package name plus ".provider". A mismatch with the app's
        // FileProvider throws IllegalArgumentException, which is logged and becomes null.
        FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            file
        )
    } catch (e: IllegalArgumentException) {
        context.log(e)
        null
    }

    fun routeToFilePicker() {
        // Any MIME type is accepted, but only openable content, so the returned URI can be read as
        // a stream.
        val intent = Intent(
            Intent.ACTION_GET_CONTENT
        )
            .setType("*/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            activityStarter.startActivityForResult(
                intent,
                REQUEST_CODE_FILE
            )
        } catch (exception: ActivityNotFoundException) {
            // With no app able to handle the intent, the user gets a short toast instead of a
            // crash.
            log(exception, Logger.Level.INFO)
            Toast.makeText(
                activityStarter.requireContext(),
                R.string.file_browser_not_found,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun routeToGallery() {
        startGalleryApp(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        )
    }

    fun routeToVideoGallery() {
        startGalleryApp(
            Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        )
    }

    private fun startGalleryApp(intent: Intent) {
        try {
            activityStarter.startActivityForResult(
                intent,
                REQUEST_CODE_GALLERY
            )
        } catch (exception: ActivityNotFoundException) {
            log(exception, Logger.Level.INFO)
            Toast.makeText(
                activityStarter.requireContext(),
                R.string.gallery_not_found,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    suspend fun getFileFromResult(
        requestCode: Int,
        resultCode: Int,
        uriString: String?,
    ): AttachmentFile? {
        // A non-OK result yields null. The one exception is a video capture on an emulator, which
        // still reads outputUri.
        if (resultCode != RESULT_OK) {
            if (requestCode != REQUEST_CODE_VIDEO || !isEmulator()) {
                return null
            }
        }
        // Capture results use the remembered outputUri, picker results use the given URI, and
        // unknown codes give null.
        val uriToParse = when (requestCode) {
            REQUEST_CODE_PICTURE, REQUEST_CODE_VIDEO -> outputUri
            REQUEST_CODE_GALLERY,
            REQUEST_CODE_FILE,
            -> uriString

            else -> null
        }
        return uriToParse?.let(Uri::parse)
            ?.let { uri -> filePickerResultHandler.getFile(uri) }
    }

    /**
     * Codes must stay distinct, because results are told apart only by them.
     */
    companion object {
        private const val REQUEST_CODE_PICTURE = 123
        private const val REQUEST_CODE_VIDEO = 1234
        private const val REQUEST_CODE_FILE = 12345
        private const val REQUEST_CODE_GALLERY = 0x1111
    }

}

/**
 * Recognises an emulator by substrings of the build product and hardware names.
 */
private fun isEmulator(): Boolean {
    return Build.PRODUCT.contains("sdk") ||
        Build.HARDWARE.contains("goldfish") ||
        Build.HARDWARE.contains("ranchu")
}
