/*
 * Thin network source that asks ProgramApi for a program's user ids and returns its Either result
 * as it is.
 */
package com.m360.android.core.programusers.data.api

import com.m360.android.core.program.data.api.ProgramApi
import com.m360.mobile.util.Either
import javax.inject.Inject

class ProgramUserNetworkDataSource @Inject constructor(
    private val backend: ProgramApi
) {

    suspend fun getProgramUsers(programId: String): Either<List<String>, Throwable> {
        return backend.getProgramUsers(programId)
    }
}
