/*
 * Server-facing registration actions for a program; each call returns Either.First with Unit on
 * success, otherwise a Throwable.
 */
package com.m360.android.core.programregistration.core.boundary

import com.m360.mobile.util.Either

interface ProgramRegistrator {

  suspend fun cancelRegistration(programId: String): Either<Unit, Throwable>
  suspend fun requestRegistration(programId: String, message: String?): Either<Unit, Throwable>
}
