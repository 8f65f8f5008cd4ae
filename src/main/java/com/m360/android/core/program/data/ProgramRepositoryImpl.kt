/*
 * Serves program summaries, full programs, statuses and offline flags by combining an in-memory
 * soft cache, a Realm store and a network API. Summary lookups seed every requested id with a
 * failure and let the RAM, Realm and network tiers replace failures in that order, caching hits in
 * RAM as they go. Full program lookups read Realm first, fall back to the network, store the
 * response in Realm and then re-read Realm, so Realm is what callers see. Open-user changes branch
 * on network availability, and most remaining methods delegate directly to the Realm or network
 * repository.
 */
package com.m360.android.core.program.data

import com.m360.android.core.program.core.boundary.ProgramRepository
import com.m360.android.core.program.core.entity.ProgramDependencies
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.program.data.api.ProgramNetworkRepository
import com.m360.android.core.program.data.api.entity.ApiProgramWidget
import com.m360.android.core.program.data.mapper.toEntity
import com.m360.android.core.program.data.mapper.SummarizedProgramMapper
import com.m360.android.core.program.data.realm.ProgramRealmRepository
import com.m360.android.core.utils.Freshness
import com.m360.android.core.utils.toKmpDuration
import com.m360.android.core.utils.cache.SoftCache
import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.mobile.program.core.boundary.PlayerProgramRepository
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.flatMap
import com.m360.mobile.util.getOrThrow
import com.m360.mobile.util.map
import com.m360.mobile.util.onSuccess
import com.m360.mobile.util.Success
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.isFailure
import com.m360.mobile.util.runCatching
import com.m360.mobile.util.network.NetworkChecker
import com.m360.mobile.workspace.data.SessionWorkspaceDao

import java.io.IOException
import java.util.NoSuchElementException

import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Implements both ProgramRepository and PlayerProgramRepository on the same Realm and network
 * sources, so player code and other callers share one store.
 */
@Suppress("TooManyFunctions")
class ProgramRepositoryImpl(
    private val accountRepository: AccountRepository,
    private val workspaceDao: SessionWorkspaceDao,
    private val realmRepository: ProgramRealmRepository,
    private val networkRepository: ProgramNetworkRepository,
    private val summarizedProgramMapper: SummarizedProgramMapper,
    private val networkChecker: NetworkChecker,
) : ProgramRepository, PlayerProgramRepository {

    /**
     * Keyed by program id; only getProgramsSummary reads or writes it, so getProgram never sees or
     * fills this cache.
     */
    private val cacheRepository = SoftCache<String, SummarizedProgram>()

    /**
     * The result holds one entry per requested id, and ids found in no tier stay Failure.
     * Freshness.NOW skips RAM and Realm, so every id goes to the network.
     */
    override suspend fun getProgramsSummary(programIds: Set<String>, freshness: Duration): Map<String, SummarizedProgramOrFailure> {
        // Every id starts as Failure(NoSuchElementException) so missingProgramIds initially
        // returns all of them; each tier's result, success or failure, overwrites the entry for
        // the ids it tried.
        val summaryByProgramIds: MutableMap<String, SummarizedProgramOrFailure> = programIds.associateWith { Failure<SummarizedProgram>(NoSuchElementException()) }.toMutableMap()

        // RAM
        if (freshness != Freshness.NOW) {
            val missingProgramIds: Set<String> = summaryByProgramIds.missingProgramIds()
            // checkNotNull turns a cache miss into a Failure, which keeps that id in the missing
            // set for the Realm tier.
            val ramData: MutableMap<String, SummarizedProgramOrFailure> = missingProgramIds.associateWith { programId -> runCatching { checkNotNull(cacheRepository[(programId)]) } }.toMutableMap<String, SummarizedProgramOrFailure>()
            summaryByProgramIds.putAll((ramData))
        }

        // LOCAL
        if (freshness != Freshness.NOW) {
            val missingProgramIds: Set<String> = summaryByProgramIds.missingProgramIds()
            val realmData: MutableMap<String, SummarizedProgramOrFailure> = missingProgramIds.associateWith { programId ->
                runCatching { checkNotNull(realmRepository.getSummarizedProgram(programId)) }.onSuccess {
                    // Realm hits are promoted into the RAM cache so the next non-NOW lookup stops
                    // at the first tier.
                    cacheRepository.put(programId, it)
                }
            }.toMutableMap<String, SummarizedProgramOrFailure>()
            summaryByProgramIds.putAll((realmData))
        }

        // NETWORK
        val missingNetworkProgramIds: Set<String> = summaryByProgramIds.missingProgramIds()
        // Skips the network call entirely when RAM and Realm answered every id.
        if (missingNetworkProgramIds.isEmpty()) return summaryByProgramIds
        // One batched request covers all still-missing ids.
        val missingSummaryByProgramIds: ApiProgramSummaryByProgramIdOrFailure = networkRepository.getProgramWidgets(missingNetworkProgramIds)
        // If the batch call fails, flatMap gives every missing id that same failure; if it
        // succeeds but lacks an id, getValue throws NoSuchElementException and only that id fails.
        // Successes are cached under the mapped entity's id, and network results are not written
        // to Realm here.
        val missingData: MutableMap<String, SummarizedProgramOrFailure> = missingNetworkProgramIds.associateWith { programId ->
            missingSummaryByProgramIds
                .flatMap { summaryByProgramId ->
                    runCatching {
                        val apiProgramSummary: ApiProgramWidget = summaryByProgramId.getValue((programId))
                        summarizedProgramMapper.map((apiProgramSummary))
                    }
                }
        }.onEach { (_, program) -> program.onSuccess { cacheRepository.put(it.id, it) } }.toMutableMap<String, SummarizedProgramOrFailure>()
        summaryByProgramIds.putAll((missingData))
        return summaryByProgramIds
    }

    /**
     * Any Failure counts as missing, whatever its exception, so tier errors never stop later tiers
     * from retrying.
     */
    private fun Map<String, SummarizedProgramOrFailure>.missingProgramIds(): Set<String> =
        this
            .filterValues { it.isFailure() }
            .keys

    /**
     * Uses Realm only: ids not marked offline for the user are dropped, as are offline ids without
     * a stored summary.
     */
    override fun getDownloadedProgramsSummary(programIds: Set<String>, userId: String): Map<String, SummarizedProgram> =
        programIds.filter { isDownloadedByUser(it, userId) }
            .mapNotNull { programId -> realmRepository.getSummarizedProgram(programId)?.let { programId to it } }
            .toMap()

    override fun isDownloadedByUser(programId: String, userId: String): Boolean = realmRepository.isOffline(programId, userId = userId)

    override fun getOfflineState(programId: String, userId: String): DownloadState = realmRepository.getOfflineState(programId, userId = userId)

    override fun setDownloaded(programId: String, userId: String, isDownloaded: Boolean) = realmRepository.setDownloaded(programId, userId = userId, downloaded = isDownloaded)

    /**
     * An account lookup failure is returned as is; otherwise the current user's raw id is used for
     * storage.
     */
    override suspend fun getProgram(programId: String, freshness: Duration): ProgramOrFailure =
        accountRepository
            .getAccountUser()
            .flatMap {
                getProgram((programId), userId = it.id.raw, freshness = (freshness))
            }

    /**
     * Converts through whole milliseconds, so precision below one millisecond is dropped.
     */
    override suspend fun getProgram(programId: String, freshness: kotlin.time.Duration): ProgramOrFailure = getProgram(programId, freshness = Duration(freshness.inWholeMilliseconds))

    /**
     * A Realm copy whose syncedAt passes the freshness check is returned without a network call.
     * Otherwise the network result is stored and Realm is re-read and re-checked, so a network
     * success can still end as Failure(IOException) when the stored copy is missing or not fresh
     * enough.
     */
    private suspend fun getProgram(programId: String, userId: String, freshness: Duration): ProgramOrFailure {
        // Try cache
        val localResult = realmRepository.getProgram(programId)
        if (localResult != null && localResult.syncedAt.isFreshEnough(freshness.toKmpDuration())) {
            return Success(localResult)
        }

        // Fall back to network
        val remoteResult = networkRepository.get(programId)
        // Storing must happen before the re-read below, because the returned program comes from
        // Realm, not from the network payload.
        remoteResult.onSuccess { realmRepository.store(it, userId = userId) }

        // If still not valid, fail
        return remoteResult.flatMap { _ ->
            realmRepository.getProgram(programId)?.takeIf { it.syncedAt.isFreshEnough(freshness.toKmpDuration()) }?.let { Success(it) }
                ?: Failure(IOException())
        }
    }

    /**
     * The fetched status is persisted in Realm before being mapped to an entity tagged with the
     * program and user ids.
     */
    override suspend fun getOnlineProgramStatus(programId: String, userId: String): ProgramStatusOrFailure =
        networkRepository
            .getProgramStatus(programId)
            .onSuccess { realmRepository.storeProgramStatus(programId = (programId), userId = (userId), it) }
            .map {
                it.toEntity((programId), userId = (userId))
            }

    /**
     * A status absent from Realm becomes a Failure through checkNotNull instead of a null return.
     */
    override fun getOfflineProgramStatus(programId: String, userId: String): ProgramStatusOrFailure =
        runCatching {
            checkNotNull(
                realmRepository.getProgramStatus(
                    (programId),
                    userId = (userId),
                    Duration.millis(Long.MAX_VALUE),
                ),
            )
        }

    override fun createOfflineStatus(programId: String, userId: String): ProgramStatus = realmRepository.createOfflineStatus((programId), userId = (userId))

    /**
     * Returns false when the program can't be loaded. Otherwise replay is allowed if the program
     * has ended, the status is completed, or the course is not the current module's. Example:
     * currentModule 2 with two modules gives null from getOrNull, isCurrentModule false, so replay
     * is allowed.
     */
    override suspend fun canReplayModule(programId: String, courseId: String, userId: String, status: ProgramStatus): Boolean {
        val program = getProgram(programId, userId = (userId), freshness = (Freshness.DEFAULT)).getOrNull() ?: return false
        val isProgramEnded = program.runningState == Program.RunningState.ENDED
        val currentModule = program.modules.getOrNull(status.currentModule)
        val isCurrentModule = currentModule?.course == courseId
        return isProgramEnded || status.isCompleted || !isCurrentModule
    }

    override fun storeOfflineDependencies(programId: String, mediaDependencies: List<String>, courseDependencies: List<String>) =
        realmRepository.storeOfflineDependencies(id = (programId), mediaDependencies = (mediaDependencies), courseDependencies = (courseDependencies))

    /**
     * The offline path passes isOpenUser to Realm, while the online path ignores it and takes the
     * flag from the response; either failure is rethrown by getOrThrow.
     */
    override suspend fun addOpenUser(programId: String, isOpenUser: Boolean, userId: String): Program =
        if (!networkChecker.isNetworkAvailable()) {
            addOpenUserOffline((programId), isOpenUser = (isOpenUser), userId = (userId))
        } else {
            addOpenUserOnline((programId), userId = (userId))
        }.getOrThrow()

    private fun addOpenUserOffline(programId: String, isOpenUser: Boolean, userId: String): ProgramOrFailure = runCatching { checkNotNull(realmRepository.addOpenUser((programId), isOpenUser = (isOpenUser), userId = (userId))) }

    private suspend fun addOpenUserOnline(programId: String, userId: String): ProgramOrFailure =
        networkRepository
            .addOpenUser(programId)
            .onSuccess {
                // A membership request counts as sent whenever the response says the user is not
                // yet a member.
                val isRequestSent = !it.isMember
                val isOpenUser = it.isOpenUser
                workspaceDao.updateSessionState((userId), (programId), (it.isMember), isInOpenAccess = (isOpenUser), (isRequestSent))
            }.map {
                // The program is read back from Realm, which the online call does not update here,
                // so it can be missing and addOpenUser then throws.
                checkNotNull(realmRepository.getProgram(programId))
            }

    /**
     * The program is reloaded through getProgram with default freshness, so a fresh-enough Realm
     * copy can be returned without a network read.
     */
    override suspend fun removeOpenUserOnline(programId: String, userId: String): ProgramOrFailure =
        networkRepository
            .removeOpenUser(programId)
            .flatMap { getProgram((programId), freshness = (Freshness.DEFAULT)) }

    override fun getOfflineProgramsIdsWithNoUserOrFinished(): List<String> = realmRepository.getOfflineProgramsIdsWithNoUserOrFinished()

    /**
     * Failures surface as the declared exceptions rather than as an Either.
     */
    @Throws(NoSuchElementException::class, CannotBeDeletedException::class)
    override fun delete(programId: String): ProgramDependencies {
        return realmRepository.deleteFromRealm(programId)
    }

    override fun finishCourseInOfflineProgram(programId: String, courseId: String, userId: String, result: Attempt.Result) =
        realmRepository.finishCourseInProgram(programId = (programId), userId = (userId), courseId = (courseId), result)

    /**
     * A null list from Realm becomes an empty list.
     */
    override fun getDependentCourses(programId: String): List<String> = realmRepository.getDependentCourses(programId).orEmpty()

    /**
     * Shares one Realm setter with removeRegistrationRequested, differing only in the stored
     * value.
     */
    override fun storeRegistrationRequested(userId: String, programId: String) = realmRepository.setRegistrationRequestSent((programId), userId = (userId), value = (true))

    override fun removeRegistrationRequested(userId: String, programId: String) = realmRepository.setRegistrationRequestSent((programId), userId = (userId), value = (false))

    override fun setSharedModeFlag(programId: String, sharedModeFlag: Boolean) = realmRepository.setSharedModeFlag(programId, sharedModeFlag)

    override fun getOfflinedDate(programId: String): DateTime? = realmRepository.getOfflinedDate(programId)

    override fun setSharedModeData(programId: String, users: List<String>, groups: List<String>) = realmRepository.setSharedModeData(programId, users, groups)
}

/**
 * Success values sit on the left of Either and the Throwable on the right, matching the Success
 * and Failure builders used above.
 */
private typealias SummarizedProgramOrFailure = Either<SummarizedProgram, Throwable>
private typealias ProgramOrFailure = Either<Program, Throwable>
private typealias ProgramStatusOrFailure = Either<ProgramStatus, Throwable>
private typealias ApiProgramSummaryByProgramIdOrFailure = Either<Map<String, ApiProgramWidget>, Throwable>
