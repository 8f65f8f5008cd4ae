/*
 * The view starts the exchange through the presenter's two calls. It gets back
 * startRecordingVideo, finishWithResult or finishWithError, and the error message may be null.
 */
package com.m360.android.attachments.camera

import android.graphics.Bitmap
import android.net.Uri
import java.io.File

/**
 * The camera screen and its presenter: the presenter stores a shot picture or picks the file a
 * video is recorded to, and the view ends the screen with the file's uri or an error message.
 */
interface CameraContract {

    interface View {
        fun finishWithResult(uri: Uri)
        fun finishWithError(message: String?)
        fun startRecordingVideo(videoFile: File)
    }

    interface Presenter {
        fun onImageShot(image: Bitmap)
        fun recordVideo()
    }
}
