/*
 * Loads an assessment by id, then loads its author's user record, and returns both as Success or a
 * bare Failure. The calls run one after the other, because the author id comes from the loaded
 * assessment.
 */
package com.m360.mobile.validations.validations.core.interactor

import com.m360.mobile.id.toId
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.validations.validations.core.boundary.ValidationsRepository
import com.m360.mobile.validations.validations.core.entity.AssessmentEntity
import kotlinx.coroutines.coroutineScope

class GetAssessmentInteractor(
  private val validationsRepository: ValidationsRepository,
  private val userRepository: UserRepository,
) {

  data class Request(val assessmentId: String)

  sealed class Response {
    data class Success(val assessment: AssessmentEntity, val user: User) : Response()
    object Failure : Response()
  }

  suspend fun execute(request: Request): Response = coroutineScope {
    // runCatching turns any exception thrown by either getOrThrow into Failure, so a missing
    // assessment and a missing author look the same and the cause is dropped.
    return@coroutineScope runCatching {
      val assessmentEntity = validationsRepository.getAssessment(request.assessmentId).getOrThrow()
      val user = userRepository.getUser(assessmentEntity.authorId.toId()).getOrThrow()
      Response.Success(assessmentEntity, user)
    }.getOrElse { Response.Failure }
  }
}
