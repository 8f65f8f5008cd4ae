// Stands in for CameraKit's CameraView (com.wonderkiln:camerakit), which no registry here serves: the
// camera preview of the older camera screens. There is no camera sensor: a started view captures
// what it shows (its own drawing, as a bitmap and its JPEG bytes); a video capture writes its file
// when stopped; a capture while stopped is reported as an error.
package com.wonderkiln.camerakit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.ByteArrayOutputStream
import java.io.File

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val listeners = mutableListOf<CameraKitEventListener>()
    private var started = false
    private var videoFile: File? = null
    var facing = FACING_BACK
        private set

    fun addCameraKitListener(listener: CameraKitEventListener) {
        listeners += listener
    }

    fun start() {
        started = true
    }

    fun stop() {
        started = false
    }

    fun toggleFacing(): Int {
        facing = if (facing == FACING_BACK) FACING_FRONT else FACING_BACK
        return facing
    }

    fun captureImage() {
        if (!started) return listeners.forEach { it.onError(CameraKitError("camera not started")) }
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        listeners.forEach { it.onImage(CameraKitImage(jpeg, bitmap)) }
    }

    /** Records into [file]; without one, into a new file of the app's cache folder. */
    fun captureVideo(file: File = File.createTempFile("video", ".mp4", context.cacheDir)) {
        if (!started) return listeners.forEach { it.onError(CameraKitError("camera not started")) }
        videoFile = file
    }

    fun stopVideo() {
        val file = videoFile ?: return
        videoFile = null
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        listeners.forEach { it.onVideo(CameraKitVideo(file)) }
    }

    companion object {
        const val FACING_BACK = 0
        const val FACING_FRONT = 1
    }
}
