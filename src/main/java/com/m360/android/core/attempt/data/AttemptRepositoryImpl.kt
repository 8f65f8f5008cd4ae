/*
 * Joins a network source and a local Realm store to fetch, create, update and close course
 * attempts. Fetched attempts are written to Realm and read back, so callers get the stored form.
 * Update and close methods change the passed Attempt in memory and persist the same values; online
 * variants first call the server and use its reply. ApiErrorException propagates, while
 * IOException yields null, is only printed, or becomes OperationFailedException depending on the
 * method.
 */
package com.m360.android.core.attempt.data

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.data.api.AttemptNetworkRepository
import com.m360.android.core.attempt.data.api.entity.AttemptReferenceResponse
import com.m360.android.core.attempt.data.realm.AttemptRealmRepository
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.utils.exception.OperationFailedException
import com.m360.android.util.logger.Logger
import java.io.IOException
import org.joda.time.DateTime
import javax.inject.Inject

internal class AttemptRepositoryImpl @Inject constructor(
    private val networkRepository: AttemptNetworkRepository,
    private val realmRepository: AttemptRealmRepository,
) : AttemptRepository {
    override fun getOfflinePlayerAttempt(
        userId: String,
        courseId: String,
        programId: String?,
        canReplayModule: Boolean,
    ): Attempt? =
        realmRepository.getOfflinePlayerAttempt(userId, courseId, programId, canReplayModule)

    /**
     * Mutates the caller's model so it matches what is written to Realm.
     */
    override fun updateOfflineAttempt(
        attemptId: String,
        lastPlayedElement: String?,
        progress: Int,
        modelToUpdate: Attempt,
    ) {
        modelToUpdate.lastPlayedElement = lastPlayedElement
        modelToUpdate.progress = progress
        realmRepository.updateAttempt(attemptId, lastPlayedElement, progress)
    }

    /**
     * Only IOException becomes null; other exceptions from the network call reach the caller.
     */
    override fun getCourseAttemptReference(courseId: String): AttemptReferenceResponse? {
        return try {
            networkRepository.getAttemptByCourseId(courseId)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the cached attempt unless forceRefresh. Otherwise it fetches and stores the server
     * copy; on IOException nothing is stored and the final read returns any older cached copy, or
     * null.
     */
    @Throws(ApiErrorException::class)
    override fun getAttempt(attemptId: String, forceRefresh: Boolean): Attempt? {
        Logger.i(TAG, "get($attemptId, $forceRefresh)")

        if (!forceRefresh) {
            realmRepository.getAttempt(attemptId)?.let {
                return it
            }
        }

        try {
            val attempt = networkRepository.getAttempt(attemptId)
            realmRepository.store(attempt)
        } catch (e: ApiErrorException) {
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return realmRepository.getAttempt(attemptId)
    }

    override fun getOfflineAttempts(programId: String, userId: String) =
        realmRepository.getAttempts(programId, userId)

    override fun getCourseAttempts(courseId: String, userId: String) =
        realmRepository.getCourseAttempts(courseId, userId)

    override fun getAttemptGlobalTime(attemptId: String): Long = realmRepository.getAttemptGlobalTime(attemptId)

    override fun addTimeLogToOfflineAttempt(attemptId: String, start: DateTime, end: DateTime) =
        realmRepository.addTimeLog(attemptId, start, end)

    override fun sendHeartBeat(attemptId: String, hash: String) = networkRepository.sendHeartBeat(attemptId, hash)

    companion object {
        private const val TAG = "AttemptRepository"
    }

    /**
     * A null programId returns null without querying the store.
     */
    override fun getDownloadedAttemptToReplay(userId: String, courseId: String, programId: String?): Attempt? =
        programId?.let { realmRepository.getDownloadedAttemptToReplay(userId, courseId, it) }

    /**
     * Starts the attempt on the server, opens a heartbeat, then force-refreshes so the local copy
     * is stored. The heartbeat hash is set only on the returned object, which is null on
     * IOException.
     */
    override fun createOnlineAttempt(courseId: String, programId: String?, userId: String): Attempt? =
        try {
            val attemptId = networkRepository.startAttempt(courseId, programId)
            val hash = networkRepository.startHeartBeat(attemptId)
            getAttempt(attemptId, true)?.also { it.hash = hash }
        } catch (e: ApiErrorException) {
            throw e
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }

    override fun createOfflineAttempt(courseId: String, programId: String?, userId: String): Attempt? =
        realmRepository.createOfflineAttempt(userId, courseId, programId)

    override fun updateOnlineAttempt(
        attemptId: String,
        elementId: String,
        hash: String,
        isSimpleChallengeQuestion: Boolean,
        modelToUpdate: Attempt,
    ) {
        // Progress comes from the server reply; IOException becomes OperationFailedException, so
        // no local update happens.
        val progress = try {
            networkRepository.updateAttempt(attemptId, elementId)
        } catch (e: ApiErrorException) {
            throw e
        } catch (e: IOException) {
            throw OperationFailedException()
        }
        // elementId is recorded locally as the last played element.
        updateOfflineAttempt(attemptId, elementId, progress, modelToUpdate)
    }

    override fun closeOnlineAttempt(
        attemptId: String,
        isInProgram: Boolean,
        isCourseComplete: Boolean,
        progress: Int,
        hash: String,
        modelToUpdate: Attempt,
    ): ApiModuleResult? {
        val result = try {
            networkRepository.closeAttempt(attemptId, isInProgram, isCourseComplete)
        } catch (e: ApiErrorException) {
            throw e
        } catch (e: IOException) {
            throw OperationFailedException()
        } ?: ApiModuleResult.FREE_ATTEMPT_MODULE
        closeOfflineAttempt(attemptId, result, progress, modelToUpdate)
        return result
    }

    /**
     * Progress is a percentage with integer division: index 3 of 8 elements gives 300 / 8 = 37. A
     * missing attempt or out-of-range index returns without writing, and a found element means the
     * list is non-empty, so the division never sees zero.
     */
    override fun updateAttempt(attemptId: String, maxReachedIndex: Int) {
        val elements = realmRepository.getAttempt(attemptId)?.elements ?: return
        val lastPlayedElement = elements.getOrNull(maxReachedIndex)?.id ?: return
        realmRepository.updateAttempt(attemptId, lastPlayedElement, maxReachedIndex * 100 / elements.size)
    }

    /**
     * Marks the model finished with the given result and progress, then persists the same three
     * values.
     */
    override fun closeOfflineAttempt(attemptId: String, result: ApiModuleResult, progress: Int, modelToUpdate: Attempt) {
        modelToUpdate.finished = true
        modelToUpdate.result = result
        modelToUpdate.progress = progress
        realmRepository.closeAttempt(attemptId, result, progress)
    }
}
