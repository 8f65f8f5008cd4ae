// Stand-in for CameraKit's listener and event types (com.wonderkiln:camerakit), which no registry
// here serves: what CameraView hands its listeners. Only the members the app calls.
package com.wonderkiln.camerakit

import java.io.File

interface CameraKitEventListener {
    fun onEvent(cameraKit: CameraKitEvent)
    fun onError(cameraKit: CameraKitError)
    fun onImage(cameraKit: CameraKitImage)
    fun onVideo(cameraKit: CameraKitVideo)
}

open class CameraKitEvent(val type: String) {
    companion object {
        const val TYPE_CAMERA_OPEN = "CameraKitEvent.TYPE_CAMERA_OPEN"
        const val TYPE_CAMERA_CLOSE = "CameraKitEvent.TYPE_CAMERA_CLOSE"
    }
}

class CameraKitError(val message: String) : CameraKitEvent("CameraKitError")

class CameraKitImage(val jpeg: ByteArray) : CameraKitEvent("CameraKitImage")

class CameraKitVideo(val videoFile: File) : CameraKitEvent("CameraKitVideo")
