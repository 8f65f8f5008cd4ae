/*
 * Fetches the platform once and reports how many validations are pending, or Failure when the
 * fetch fails.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.validations.validations.core.boundary.PlatformRepository

class GetPendingValidationCountInteractor(
  private val platformRepository: PlatformRepository,
) {

  sealed class Response {
    data class Success(val count: Int) : Response()
    object Failure : Response()
  }

  suspend fun execute(): Response {
    return platformRepository.getPlatform()
      .mapCatching { Response.Success(it.nbAssessmentsTodo + it.nbCorrectionsTodo) }
      .getOrElse { Response.Failure }
  }
}
