/*
 * Boundary that returns a program's user ids or a Throwable.
 */
package com.m360.android.core.programusers.core.boundary

import com.m360.mobile.util.Either

interface ProgramUserRepository {
    suspend fun getUserIds(programId: String): Either<List<String>, Throwable>
}
