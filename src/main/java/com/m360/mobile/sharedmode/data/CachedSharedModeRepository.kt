/*
 * Keeps shared-mode content behind an activation flag stored in settings, answering reads from a
 * local cache and falling back to the network. getContent checks the flag, then asks the DAO for
 * content no older than the given freshness. Only on a miss does it fetch the visible content and
 * all shared-mode ids, map them to an entity and store it. The cached-only reads skip the network
 * and freshness entirely. Failures, including a cleared flag, come back as the second side of
 * Either instead of being thrown.
 */
package com.m360.mobile.sharedmode.data

import com.m360.mobile.sharedmode.core.boundary.SharedModeRepository
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.data.api.ApiSharedModeContent
import com.m360.mobile.sharedmode.data.api.ApiSharedModeIds
import com.m360.mobile.sharedmode.data.api.SharedModeApi
import com.m360.mobile.sharedmode.data.database.SharedModeDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.settings.Settings
import kotlin.time.Duration

class CachedSharedModeRepository(
    private val settings: Settings,
    private val networkSource: SharedModeApi,
    private val localSource: SharedModeDao,
) : SharedModeRepository {

    override fun isSharedModeActivated(): Boolean = settings.readBool(KEY_IS_SHARED_MODE_ACTIVATED)

    override fun setSharedModeActivated(isActivated: Boolean) = settings.write(KEY_IS_SHARED_MODE_ACTIVATED, isActivated)

    /**
     * The activation check runs before any cache or network access, so a deactivated mode never
     * returns previously cached data.
     */
    override suspend fun getContent(companyId: String, freshness: Duration): Either<SharedModeContent, Throwable> {
        when (val activation = checkIfActivated()) {
            is Either.First -> Unit
            is Either.Second -> return Either.second(activation.value)
        }
        when (val cached = localSource.getContent(companyId, freshness)) {
            is Either.First -> return Success(cached.value)
            is Either.Second -> Unit
        }
        // No usable cached content: fetch it and store it on success
        val visibleContent = getVisibleContent(companyId)
        if (visibleContent is Either.First) {
            // Only successful fetches are stored, so a network or mapping failure leaves the
            // previous cache entry untouched.
            localSource.store(companyId, visibleContent.value)
        }
        return visibleContent
    }

    private suspend fun getVisibleContent(companyId: String): Either<SharedModeContent, Throwable> {
        // The ids call is made only after the visible-content call succeeds, and whichever call
        // fails first supplies the error.
        val contentAndIds: Either<Pair<ApiSharedModeContent, ApiSharedModeIds>, Throwable> =
            when (val visible = networkSource.getVisibleSharedModeContent()) {
                is Either.First -> when (val trainingIds = networkSource.getAllSharedModeIds()) {
                    is Either.First -> Either.first(Pair(visible.value, trainingIds.value))
                    is Either.Second -> Either.second(trainingIds.value)
                }
                is Either.Second -> Either.second(visible.value)
            }
        return when (contentAndIds) {
            // Errors thrown while mapping become failures
            is Either.First -> try {
                val (content, trainingIds) = contentAndIds.value
                Success(content.toEntity(companyId, trainingIds))
            } catch (e: Throwable) {
                Failure(e)
            }
            is Either.Second -> Either.second(contentAndIds.value)
        }
    }

    override fun getCachedContent(companyId: String): Either<SharedModeContent, Throwable> {
        return when (val activation = checkIfActivated()) {
            is Either.First -> localSource.getContent(companyId, Duration.INFINITE)
            is Either.Second -> Either.second(activation.value)
        }
    }

    override fun getAllCachedContents(): Either<List<SharedModeContent>, Throwable> {
        return when (val activation = checkIfActivated()) {
            is Either.First -> localSource.getAllContents()
            is Either.Second -> Either.second(activation.value)
        }
    }

    private fun checkIfActivated(): Either<Unit, Throwable> = try {
        // check throws IllegalStateException when the flag is false, and the catch turns it into a
        // Failure.
        check(isSharedModeActivated()) { "Shared mode is not activated" }
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    companion object {
        /**
         * Changing this key would stop flags already written under it from being read.
         */
        private const val KEY_IS_SHARED_MODE_ACTIVATED = "shared_device_mode"
    }
}
