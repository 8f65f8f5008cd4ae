/*
 * Stores the shared-mode on/off flag and per-company shared-mode content. Content reads return an
 * Either with the content first and a Throwable second, so failures come back as values rather
 * than being thrown.
 */
package com.m360.mobile.sharedmode.core.boundary

import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface SharedModeRepository {
    fun isSharedModeActivated(): Boolean
    fun setSharedModeActivated(isActivated: Boolean)

    /**
     * Unlike the cached reads below, this one suspends. Freshness is Duration.INFINITE when the
     * caller omits it.
     */
    suspend fun getContent(
        companyId: String,
        freshness: Duration = Duration.INFINITE
    ): Either<SharedModeContent, Throwable>

    fun getCachedContent(companyId: String): Either<SharedModeContent, Throwable>
    fun getAllCachedContents(): Either<List<SharedModeContent>, Throwable>
}
