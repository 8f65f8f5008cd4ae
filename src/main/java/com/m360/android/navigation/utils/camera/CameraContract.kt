/*
 * Links a presenter that receives captured JPEG bytes or a video file to a view that finishes with
 * a Uri or an error message.
 */
package com.m360.android.navigation.utils.camera

import android.net.Uri

import java.io.File

interface CameraContract {

    interface View {
        fun finishWithResult(uri: Uri)
        fun finishWithError(message: String?)
    }

    interface Presenter {
        fun onImageShot(imageJpeg: ByteArray)
        fun onVideoShot(videoFile: File)
    }
}
