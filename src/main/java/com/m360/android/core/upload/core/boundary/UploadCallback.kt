package com.m360.android.core.upload.core.boundary

import com.m360.android.core.upload.core.entity.UploadError
import com.m360.android.core.upload.core.entity.UploadTask

/**
 * Receives per-file outcomes; a batch upload may report both successes and failures.
 */
interface UploadCallback {
    /**
     * Indique qu'un fichier a été envoyé avec succès.
     * Permet de récupérer l'id temporaire retourné par le server.
     */
    fun onOneUploadSuccess(oldMediaId: String?, newMediaId: String)
    /**
     * Carries the failed task so the caller can tell which file in a batch failed.
     */
    fun onUploadFail(task: UploadTask, uploadError: UploadError)
}
