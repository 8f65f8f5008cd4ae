/*
 * Declares three suspending path operations that report failure as a Result; both reads take a
 * freshness that defaults to 0.0 when the caller omits it.
 */
package com.m360.mobile.path.data

/**
 * The earlier path boundary that [ApiPathRepository] implements and the Dagger-era search reads
 * (the current one is `core/boundary/PathRepository`): plain string ids, a freshness that the
 * implementation may ignore, each call's outcome as a [Result].
 */
interface PathRepository {
    suspend fun getPath(pathId: String, freshness: Double = 0.0): Result<Path>
    suspend fun selfEnrollToPath(pathId: String): Result<Unit>
    suspend fun getPathTracking(pathId: String, userId: String, freshness: Double = 0.0): Result<PathTracking>
}
