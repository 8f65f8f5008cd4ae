/*
 * Saves SCORM attempt data, optionally re-reads the attempt, and closes the course player's
 * attempt when the request or the re-read attempt reports completion. updateScorm runs on the IO
 * dispatcher and calls its steps in a fixed order: write, refresh, close. The write first tries a
 * direct data update. If that is unsupported, it fetches the attempt, rebuilds it through
 * UpdateScormAttemptHelper and saves the whole attempt. Closing reads and replaces the attempt
 * held in CoursePlayerRepository.
 */
package com.m360.android.scorm.core.interactor.update

import com.m360.android.scorm.core.exception.GetScormAttemptException
import com.m360.android.scorm.core.exception.UpdateScormAttemptException
import com.m360.mobile.id.Id
import com.m360.mobile.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.Heartbeater
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptCloser
import com.m360.mobile.scorm.core.boundary.ScormAttemptRepository
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.scorm.core.interactor.helper.UpdateScormAttemptHelper
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.log.Logger
import com.m360.mobile.util.log.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateScormDataInteractor(
  private val scormAttemptRepository: ScormAttemptRepository,
  private val updateScormAttemptHelper: UpdateScormAttemptHelper,
  private val playerAttemptCloser: PlayerAttemptCloser,
  private val coursePlayerRepository: CoursePlayerRepository,
  private val heartbeater: Heartbeater,
) {

  enum class Error {
    UPDATE_FAILED,
    REFRESH_FAILED,
  }

  data class Request(
    val attemptId: Id<ScormAttempt>,
    val scormId: String,
    val data: String?,
    val isRefreshNeeded: Boolean,
    val isCompleted: Boolean,
  )

  sealed class Response {

    data class Success(
      val scormAttempt: ScormAttempt?,
    ) : Response()

    data class Failure(
      val error: Error,
    ) : Response()
  }

  suspend fun updateScorm(
    request: Request,
  ): Response = withContext(Dispatchers.IO) {
    // Only these two exception types become a Failure. Any other exception, including one raised
    // while closing, propagates to the caller.
    return@withContext try {
      executeScormUpdate(request)

      val attempt = refreshScormAttemptIfNeeded(request)

      closeAttemptIfCompleted(request, attempt)

      Response.Success(attempt)
    } catch (e: UpdateScormAttemptException) {
      Response.Failure(Error.UPDATE_FAILED)
    } catch (e: GetScormAttemptException) {
      Response.Failure(Error.REFRESH_FAILED)
    }
  }

  private suspend fun executeScormUpdate(request: Request) {
    try {
      scormAttemptRepository.updateScormAttemptData(request.attemptId, request.data)
      return
    } catch (e: UnsupportedOperationException) {
      log(e, Logger.Level.INFO)
    }

    // Fallback when the repository can't update the data directly
    val newData = requireNotNull(request.data) { throw UpdateScormAttemptException() }
    val result = scormAttemptRepository.getScormAttempt(request.attemptId, request.scormId)
      .flatMap { attempt ->
        try {
          Success(
            updateScormAttemptHelper.run(
              UpdateScormAttemptHelper.Request(attempt, newData),
            ).scormAttempt ?: throw UpdateScormAttemptException(),
          )
        } catch (e: Throwable) {
          Failure(e)
        }
      }
      .flatMap { updatedAttempt ->
        scormAttemptRepository.updateScormAttempt(updatedAttempt)
      }
      .getOrNull()

    // A failure at any stage (fetch, rebuild or save) ends here as the same exception.
    if (result == null) throw UpdateScormAttemptException()
  }

  private suspend fun refreshScormAttemptIfNeeded(request: Request): ScormAttempt? {
    // When no refresh is done, Success carries null and closing depends only on
    // request.isCompleted.
    if (!request.isRefreshNeeded) return null
    val result = scormAttemptRepository.getScormAttempt(
      request.attemptId,
      request.scormId,
    )
    return result.getOrNull() ?: throw GetScormAttemptException()
  }

  private suspend fun closeAttemptIfCompleted(request: Request, newScormAttempt: ScormAttempt?) {
    val attempt = coursePlayerRepository.attempt
    // For example, if isCompleted is false but the re-read attempt is completed, the attempt is
    // closed. If the refresh was skipped and isCompleted is false, nothing is closed.
    val shouldBeClosed = request.isCompleted || newScormAttempt?.isCompleted == true
    if (!shouldBeClosed || attempt == null) return

    // The heartbeat gets the original attempt, and the closer gets a copy at progress 100. The
    // repository keeps the old attempt unless closing succeeds.
    val attemptWithProgression = attempt.copy(progress = 100)
    heartbeater.heartbeat(attempt)
    val result = playerAttemptCloser.close(attemptWithProgression)
    result.onSuccess {
      coursePlayerRepository.attempt = attemptWithProgression
    }

    // Data is written a second time whether or not closing succeeded. If this write fails, the
    // caller sees UPDATE_FAILED even though the first write succeeded.
    executeScormUpdate(request)
  }
}
