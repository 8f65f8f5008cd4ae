/*
 * Saves a captured bitmap as a JPEG in the picture folder and passes the file's Uri, or the error
 * message, to the view. For video, it builds a target file in the video folder and gives it to the
 * view to record. Work runs in the injected scope, so view callbacks happen in that scope's
 * context. File names come from the current epoch millis.
 */
package com.m360.android.attachments.camera.presenter

import android.graphics.Bitmap
import android.net.Uri
import com.m360.android.attachments.camera.CameraContract
import com.m360.android.util.file.MediaFolderProvider
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.logFailure
import com.m360.mobile.util.log.Logger
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import com.m360.mobile.util.logFailure

class CameraPresenter @Inject constructor(
    internal val view: CameraContract.View,
    private val folderProvider: MediaFolderProvider,
    uiScope: CoroutineScope,
) : CameraContract.Presenter, CoroutineScope by uiScope {

    override fun onImageShot(image: Bitmap) {
        launch {
            // The IO dispatcher keeps compression and disk writes off the scope's thread. The
            // Result comes back to the launching context before the view is called.
            withContext(Dispatchers.IO) {
                saveImage(image)
            }.logFailure()
                .onSuccess { view.finishWithResult(it) }
                .onFailure {
                    Logger.report(it)
                    view.finishWithError(it.message)
                }
        }
    }

    /**
     * Any exception from the folder lookup, file creation or compression becomes a failed Result.
     * A success is then mapped from the File to a file Uri.
     */
    private fun saveImage(image: Bitmap): Result<Uri> = runCatching {
        File(folderProvider.getPictureFolder(), genImageFileName()).apply {
            FileOutputStream(this).buffered().use { out ->
                image.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            }
        }
    }.map {
        Uri.fromFile(it)
    }

    override fun recordVideo() {
        launch {
            val file = File(folderProvider.getVideoFolder(), genVideoFileName())
            view.startRecordingVideo(file)
        }
    }

    private fun genVideoFileName() = nowTimeString() + "-videoAndroid.mp4"

    private fun genImageFileName() = nowTimeString() + "-photoAndroid.jpg"

    /**
     * The name prefix is epoch milliseconds, so a value of 1234 yields "1234-photoAndroid.jpg" or
     * "1234-videoAndroid.mp4".
     */
    private fun nowTimeString() = DateTime.now().millis.toString()

    companion object {
        // The quality passed to Bitmap.compress, on the 0–100 scale.
        const val JPEG_QUALITY = 90
    }
}
