// Stand-in for CameraKit's CameraView (com.wonderkiln:camerakit), which no registry here serves.
// A camera is a device this machine lacks: the view plays its side. While started it captures what
// it shows (its own drawing) as a JPEG, and records videos into files of the app's cache folder;
// listeners get each capture as CameraKit does. Only the members the app calls.
package com.wonderkiln.camerakit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.ByteArrayOutputStream
import java.io.File

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val listeners = mutableListOf<CameraKitEventListener>()
    private var started = false
    private var facingFront = false
    private var videoFile: File? = null

    fun start() {
        started = true
        listeners.forEach { it.onEvent(CameraKitEvent(CameraKitEvent.TYPE_CAMERA_OPEN)) }
    }

    fun stop() {
        started = false
        listeners.forEach { it.onEvent(CameraKitEvent(CameraKitEvent.TYPE_CAMERA_CLOSE)) }
    }

    fun toggleFacing() {
        facingFront = !facingFront
    }

    fun addCameraKitListener(listener: CameraKitEventListener) {
        listeners += listener
    }

    fun captureImage() {
        if (!started) return listeners.forEach { it.onError(CameraKitError("Camera not started")) }
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        val jpeg = ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.toByteArray()
        }
        listeners.forEach { it.onImage(CameraKitImage(jpeg)) }
    }

    fun captureVideo() {
        if (!started) return listeners.forEach { it.onError(CameraKitError("Camera not started")) }
        videoFile = File.createTempFile("video", ".mp4", context.cacheDir)
    }

    fun stopVideo() {
        val file = videoFile ?: return
        videoFile = null
        listeners.forEach { it.onVideo(CameraKitVideo(file)) }
    }
}
