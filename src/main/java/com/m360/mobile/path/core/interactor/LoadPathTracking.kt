/*
 * Fetches the learner's tracking for a path through the interactor's path repository, keyed by the
 * account user's id, and returns the repository's Either unchanged.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.account.core.entity.AccountUser
import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.util.Either

import kotlin.time.Duration

suspend fun LoadDetailedPathInteractor.loadPathTracking(
    pathId: Id<IPath>,
    accountUser: AccountUser,
    freshness: Duration,
): Either<PathTracking, Throwable> {
    return pathRepository.getPathTracking(pathId, accountUser.id, freshness)
}
