// Stands in for CameraKit's events and listener (com.wonderkiln:camerakit), which no registry here
// serves: what a CameraView hands its listeners after a capture.
package com.wonderkiln.camerakit

import android.graphics.Bitmap
import java.io.File

open class CameraKitEvent(val type: String)

class CameraKitError(val message: String) : CameraKitEvent("CameraKitError")

class CameraKitImage(val jpeg: ByteArray, val bitmap: Bitmap) : CameraKitEvent("CameraKitImage")

class CameraKitVideo(val videoFile: File) : CameraKitEvent("CameraKitVideo")

interface CameraKitEventListener {
    fun onEvent(cameraKit: CameraKitEvent)
    fun onError(cameraKit: CameraKitError)
    fun onImage(cameraKit: CameraKitImage)
    fun onVideo(cameraKit: CameraKitVideo)
}
