/*
 * Saves a SCORM attempt's last activity id through the repository and reports only whether the
 * save succeeded.
 */
package com.m360.android.scorm.core.interactor.update

import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.map

class UpdateScormLastActivityInteractor(
    private val scormAttemptRepository: ScormAttemptRepository,
) {

    suspend fun update(request: Request): Response {
        return scormAttemptRepository.updateScormAttemptLastActivityId(
            scormAttemptId = request.attemptId,
            lastActivityId = request.lastActivityId,
        ).map { Response(isSuccess = true) }.getOrNull() ?: Response(isSuccess = false)
    }

    data class Request(
        val attemptId: Id<ScormAttempt>,
        val lastActivityId: String,
    )

    data class Response(
        val isSuccess: Boolean
    )
}
