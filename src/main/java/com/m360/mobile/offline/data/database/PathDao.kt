package com.m360.mobile.offline.data.database

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface PathDao {
    /**
     * The path id and its isLinear flag, for the path session the user is tracked in.
     */
    suspend fun getPath(
        pathSessionId: String,
        userId: Id<IUser>,
        freshness: Duration,
    ): Either<Pair<String, Boolean>, Throwable>
}
