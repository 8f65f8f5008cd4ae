/*
 * Implements ProgramUserRepository by handing each call straight to the network data source. The
 * user ids or the Throwable come back unchanged, with no caching or mapping in between.
 */
package com.m360.android.core.programusers.data

import com.m360.android.core.programusers.core.boundary.ProgramUserRepository
import com.m360.android.core.programusers.data.api.ProgramUserNetworkDataSource
import com.m360.mobile.util.Either
import javax.inject.Inject

class ProgramUserRepositoryImpl @Inject constructor(
    private val networkDataSource: ProgramUserNetworkDataSource
) : ProgramUserRepository {

    override suspend fun getUserIds(programId: String): Either<List<String>, Throwable> {
        return networkDataSource.getProgramUsers(programId)
    }
}
