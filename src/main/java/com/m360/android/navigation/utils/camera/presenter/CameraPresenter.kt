/*
 * Saves captured media into the public Pictures and Movies directories and hands the new file's
 * Uri, or an error message, to the view. Photos are written on the IO dispatcher within the
 * injected UI scope, while videos are moved synchronously on the calling thread. Caught failures
 * go to Crashlytics before the view is told.
 */
package com.m360.android.navigation.utils.camera.presenter

import android.net.Uri
import android.os.Environment

import androidx.annotation.VisibleForTesting

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.navigation.utils.camera.CameraContract

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.DateTime

internal class CameraPresenter @Inject constructor(
    private val view: CameraContract.View,
    uiScope: CoroutineScope
) : CameraContract.Presenter, CoroutineScope by uiScope {

    /**
     * Looked up lazily, only when it is first used.
     */
    private val videoDirectory: File by lazy {
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_MOVIES
        )
    }

    private val photoDirectory: File by lazy {
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
    }

    /**
     * withContext returns to the launching dispatcher, so the view callbacks run in uiScope and
     * not on IO.
     */
    override fun onImageShot(imageJpeg: ByteArray) {
        launch {
            val result = withContext(Dispatchers.IO) {
                copyImage(imageJpeg)
            }
            result
                .onSuccess { view.finishWithResult(it) }
                .onFailure {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    view.finishWithError(it.message)
                }
        }
    }

    @VisibleForTesting
    internal fun copyImage(imageJpeg: ByteArray) =
        runCatching {
            photoDirectory.mkdirs()
            // The name is the epoch millis plus a suffix, so millis 1000 gives
            // 1000photoAndroid.jpg.
            val file = File(photoDirectory, genImageFileName())
            file
                .outputStream()
                .buffered()
                .use { it.write(imageJpeg) }

            file
        }.map { Uri.fromFile(it) }

    override fun onVideoShot(videoFile: File) {
        videoDirectory.mkdirs()
        val file = File(videoDirectory, genVideoFileName())
        // When renameTo cannot move the file (e.g. to another volume), it is copied and the
        // original deleted; a failed copy is reported as an error.
        if (!videoFile.renameTo(file)) {
            val copied = runCatching { videoFile.copyTo(file, overwrite = true) }
            copied.exceptionOrNull()?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
                view.finishWithError(it.message)
                return
            }
            // The source is deleted only after the copy has succeeded.
            videoFile.delete()
        }
        val uri = Uri.fromFile(file)
        view.finishWithResult(uri)
    }

    private fun genVideoFileName() = "${nowTimeString()}videoAndroid.mp4"

    private fun genImageFileName() = "${nowTimeString()}photoAndroid.jpg"

    private fun nowTimeString(): String =
        DateTime.now().millis.toString()
}
