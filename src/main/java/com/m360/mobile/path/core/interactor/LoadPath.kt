/*
 * Exposes the interactor's path repository as a single path fetch that returns the repository's
 * Either instead of throwing.
 */
package com.m360.mobile.path.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.util.Either

import kotlin.time.Duration

suspend fun LoadDetailedPathInteractor.loadPath(
    pathId: Id<IPath>,
    freshness: Duration,
): Either<Path, Throwable> {
    return pathRepository.getPath(pathId, freshness)
}
