package com.m360.mobile.offline.data.database

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import kotlin.time.Duration

/**
 * What the offline sync reads of a stored path.
 */
interface PathDao {
    /**
     * The id of the path the user follows in this path session, with whether the path is linear.
     */
    suspend fun getPath(
        pathSessionId: String,
        accountId: Id<IUser>,
        atLeast: Duration,
    ): Either<Pair<String, Boolean>, Throwable>
}
