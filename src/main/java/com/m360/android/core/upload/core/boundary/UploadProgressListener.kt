package com.m360.android.core.upload.core.boundary

/**
 * Progress is reported as an Int; its range is not fixed by this interface.
 */
interface UploadProgressListener {
    /**
     * Fourni une implémentation du [cancelCallback].
     * Cette implémentation sera appelée pour interrompre l'upload.
     */
    fun onUploadStarted(cancelCallback: () -> Unit)
    fun onUploadProgressUpdated(progress: Int)
    fun onUploadFinished()
}
