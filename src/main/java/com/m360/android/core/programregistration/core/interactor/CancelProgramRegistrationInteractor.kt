/*
 * Cancels the current user's registration for a program. It loads the account user, asks the
 * registrator to cancel, and only after a successful cancellation removes the locally stored
 * request. A failure from either the account lookup or the cancellation is converted to an
 * M360Error, reported and returned as Response.Failure; otherwise the result is Response.Success.
 */
package com.m360.android.core.programregistration.core.interactor

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.programregistration.core.boundary.ProgramRegistrator
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.util.Either
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrElse
import com.m360.mobile.util.map

import javax.inject.Inject

class CancelProgramRegistrationInteractor @Inject constructor(
  private val accountRepository: AccountRepository,
  private val programRegistrator: ProgramRegistrator,
  private val programRepository: ProgramRepository,
) {

  data class Request(
    val programId: String,
  )

  suspend fun execute(request: Request): Response = accountRepository.getAccountUser()
    .flatMap { user ->
      programRegistrator.cancelRegistration(request.programId).also {
        // The local request is only dropped once the server accepted the cancellation
        if (it is Either.First) {
          // Scoped to the raw id of the user from the account lookup and the requested program.
          programRepository.removeRegistrationRequested(user.id.raw, request.programId)
        }
      }
    }
    .map<Response, Unit> { Response.Success }
    .getOrElse { error ->
      val m360Error = error.toM360Error()
      // Reported here so callers only receive the already-converted error.
      m360Error.report()
      Response.Failure(m360Error)
    }

  sealed class Response {
    object Success : Response()
    data class Failure(val error: M360Error) : Response()
  }
}
