/*
 * Keeps programs and per-user program progress in the local Realm database, and mirrors session
 * membership and completion into the workspace DAO. Every public method opens the default Realm
 * instance inside `use`, so the instance is closed on return, and it wraps each write in
 * `executeTransaction`. Program rows are found by their `id`. A status row is keyed by the program
 * id and the user id joined into one string, and the private `getProgramStatus` and the
 * status-creating code must build that key the same way. Course results feed
 * `finishCourseInProgram`, which advances `currentModule`. Server statuses pass through
 * `needUpdateStatus`, which decides whether they overwrite that local progress.
 */
package com.m360.android.core.program.data.realm

import com.m360.android.core.program.core.entity.ProgramDependencies
import com.m360.android.core.program.data.api.entity.ApiProgram
import com.m360.android.core.program.data.api.entity.ApiProgramStatus
import com.m360.android.core.program.data.mapper.ProgramMapper
import com.m360.android.core.program.data.mapper.ProgramStatusMapper
import com.m360.android.core.program.data.mapper.SummarizedProgramMapper
import com.m360.android.core.program.data.realm.entity.RealmModule
import com.m360.android.core.program.data.realm.entity.RealmProgram
import com.m360.android.core.program.data.realm.entity.RealmProgramStatus
import com.m360.android.core.utils.isFreshEnough
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.android.core.utils.realm.RealmString
import com.m360.mobile.attempt.core.entity.Attempt.Result
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.log.Logger
import com.m360.mobile.workspace.data.SessionWorkspaceDao
import io.realm.Realm
import io.realm.RealmList
import io.realm.kotlin.createObject
import io.realm.kotlin.where
import org.joda.time.DateTime
import org.joda.time.Duration
import java.io.IOException
import java.util.Date
import java.util.NoSuchElementException

/**
 * The three mappers convert between API, Realm and model forms. `workspaceDao` holds per-user
 * session flags and the set of completed programs, which several methods here read or update.
 */
class ProgramRealmRepository(private val workspaceDao: SessionWorkspaceDao,
                             private val statusMapper: ProgramStatusMapper,
                             private val programMapper: ProgramMapper,
                             private val summarizedProgramMapper: SummarizedProgramMapper
) {
    /**
     * The existing row is fetched first so the mapper can build on it, and the result is upserted.
     * The completed flag only ever adds a completed session here and never removes one.
     */
    fun store(apiProgram: ApiProgram, userId: String) {
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                val realmProgram = getRealmProgram(apiProgram._id, realm)
                val program = programMapper.toDBObject(apiProgram, realmProgram, userId, realm)
                realm.copyToRealmOrUpdate(program)
                workspaceDao.updateSessionState(userId,
                                                apiProgram._id,
                                                apiProgram.isMember,
                                                apiProgram.isOpenUser,
                                                apiProgram.isOnWaitList)
                if (apiProgram.completed) {
                    workspaceDao.addCompletedSession(userId, apiProgram._id)
                }
            }
        }
    }

    /**
     * True when a row with this id is downloaded and is either in shared mode or lists `userId`
     * among its `downloadedBy` values.
     */
    fun isOffline(id: String, userId: String) = Realm.getDefaultInstance().use {
        it.where<RealmProgram>()
            .equalTo(RealmProgram::downloaded.name, true).equalTo("id", id)
            .beginGroup()
            .equalTo(RealmProgram::sharedModeFlag.name, true).or()
            .contains("downloadedBy.val", userId)
            .endGroup().count() > 0
    }

    /**
     * Only these two states are produced, both derived from `isOffline`.
     */
    fun getOfflineState(id: String, userId: String) =
        if (isOffline(id, userId)) DownloadState.DOWNLOADED else DownloadState.DOWNLOADABLE

    /**
     * A row whose `updatedDate` is null is treated as not fully stored, and the method returns
     * null for it just as for a missing row.
     */
    fun getProgram(id: String) = Realm.getDefaultInstance().use {
        getRealmProgram(id, it)
            ?.takeIf { program -> program.updatedDate != null }
            ?.let { program -> programMapper.toModelObject(program) }
    }

    fun getSummarizedProgram(id: String) =
        Realm.getDefaultInstance().use {
            // The query already requires a non-null `widgetUpdatedDate`, so the `takeIf` repeats
            // that check before mapping to the summarized form.
            it.where<RealmProgram>()
                .equalTo(RealmProgram::id.name, id)
                .isNotNull(RealmProgram::widgetUpdatedDate.name)
                .findFirst()?.takeIf { realmProgram -> realmProgram.widgetUpdatedDate != null }
                ?.let { realmProgram -> summarizedProgramMapper.map(realmProgram) }
        }

    /**
     * Does nothing when the row is missing. `userId` is added to `downloadedBy` whether
     * `downloaded` is true or false.
     */
    fun setDownloaded(id: String, userId: String, downloaded: Boolean) =
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                val realmProgram = getRealmProgram(id, realm)
                realmProgram?.setDownloaded(downloaded)
                realmProgram?.addDownloadedBy(userId)
            }
        }

    /**
     * Collects the ids of downloaded programs that either ended before the current time or have an
     * empty `downloadedBy` list. `mapNotNull` drops rows whose id is null.
     */
    fun getOfflineProgramsIdsWithNoUserOrFinished() =
        Realm.getDefaultInstance().use { realm ->
            realm.where<RealmProgram>()
                .equalTo(RealmProgram::downloaded.name, true)
                .beginGroup()
                .lessThan(RealmProgram::endDate.name,
                          Date(System.currentTimeMillis())).or().isEmpty(RealmProgram::downloadedBy.name)
                .endGroup()
                .findAll().mapNotNull(RealmProgram::id)
        }

    /**
     * Both dependency lists are replaced wholesale with new `RealmString` objects copied into the
     * Realm.
     */
    fun storeOfflineDependencies(id: String,
                                 mediaDependencies: List<String>,
                                 courseDependencies: List<String>): Unit =
        Realm.getDefaultInstance().use {
            // This `return` leaves the whole function from inside the inline `use`, which still
            // closes the Realm instance.
            val realmProgram = getRealmProgram(id, it) ?: return
            it.executeTransaction { realm ->
                realmProgram.dependentMediaIds = mediaDependencies.mapTo(RealmList<RealmString>()) {
                    realm.copyToRealm(RealmString(it))
                }
                realmProgram.dependentCourseIds = courseDependencies.mapTo(RealmList<RealmString>()) {
                    realm.copyToRealm(RealmString(it))
                }
            }
        }

    /**
     * If `needUpdateStatus` approves, the mapped server status fully replaces the stored row under
     * the combined key. Otherwise the local progress is kept: only `syncedAt` is refreshed and
     * `onlineAttempts` are swapped for the server's list.
     */
    fun storeProgramStatus(programId: String, userId: String, status: ApiProgramStatus) =
        Realm.getDefaultInstance().use {
            it.executeTransaction { realm ->
                val realmProgramStatus = getProgramStatus(programId, userId, realm)
                fun ApiProgramStatus.toRealmProgramStatus() =
                    statusMapper.toRealm(this)

                val toStore = status.toRealmProgramStatus()
                if (needUpdateStatus(realmProgramStatus, status, programId, userId)) {
                    toStore.setId(programId, userId)
                    realm.copyToRealmOrUpdate(
                        toStore
                    )
                } else {
                    realmProgramStatus?.syncedAt = DateTime.now().millis
                    realmProgramStatus?.onlineAttempts
                        ?.clear()
                    realmProgramStatus?.onlineAttempts?.addAll(toStore.onlineAttempts)
                }
            }
        }

    /**
     * Decides whether a server status should overwrite local progress. Example: local
     * `currentModule` is 3, the server says 2, the program is not completed and both `isCompleted`
     * flags match, so the result is false and the local progress stays.
     */
    private fun needUpdateStatus(realmStatus: RealmProgramStatus?,
                                 apiStatus: ApiProgramStatus?,
                                 programId: String,
                                 userId: String): Boolean {
        if (apiStatus == null) {
            return false
        }
        if (realmStatus == null) {
            return true
        }
        // If the workspace lookup yields nothing, the program counts as not completed.
        val programCompleted = workspaceDao.getOrCreate(userId).getOrNull()?.completed
            ?.contains(programId) ?: false
        // An equal module index counts as more recent, so a server status at the same module still
        // replaces the row.
        val apiStatusIsMoreRecent = apiStatus.currentModule >= realmStatus.currentModule
        val level = Logger.Level.INFO
        val printer = Logger.printer
        if (printer != null && printer.isLoggable(level)) {
            printer.log(level, Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), null,
                        "programCompleted : $programCompleted apiStatusIsMoreRecent : $apiStatusIsMoreRecent")
        }
        // `&&` binds tighter than `||`, so a change in the completion flag forces an update even
        // for completed programs or a lower server module.
        return !programCompleted && apiStatusIsMoreRecent ||
                apiStatus.isCompleted != realmStatus.isCompleted
    }

    /**
     * Returns the stored status only when its `syncedAt` passes `isFreshEnough(syncAfter)`. A
     * missing or stale row gives null.
     */
    fun getProgramStatus(id: String, userId: String, syncAfter: Duration) =
        Realm.getDefaultInstance().use {
            val realmProgram = getProgramStatus(id, userId, it)
            if (realmProgram != null && DateTime(realmProgram.syncedAt).isFreshEnough(syncAfter)) {
                statusMapper.toEntity(realmProgram)
            } else null
        }

    /**
     * Creates a status at module 0 and reads it back. Realm's `createObject` throws if that
     * primary key already exists, so no status may be stored for this pair beforehand.
     */
    fun createOfflineStatus(id: String, userId: String) =
        Realm.getDefaultInstance().use {
            createOfflineProgramStatus(it, id, userId)
            getProgramStatus(id, userId, it)!!.let(statusMapper::toEntity)
        }

    private fun createOfflineProgramStatus(realm: Realm, id: String, userId: String) {
        realm.executeTransaction {
            // The key is the concatenation of the two ids, for example "p1" and "u1" give "p1u1",
            // which matches the private `getProgramStatus` lookup.
            val programStatus = it.createObject<RealmProgramStatus>(id + userId)
            programStatus.programId = id
            programStatus.userId = userId
            programStatus.currentModule = 0
        }
    }

    /**
     * Calls with a null id are ignored, and so are calls for a program not stored locally. A
     * missing status is created at module 0 in the same transaction. Progress changes only when
     * the finished course is the course of the module at `currentModule`.
     */
    fun finishCourseInProgram(programId: String?,
                              userId: String?,
                              courseId: String?,
                              result: Result) {
        programId ?: return
        courseId ?: return
        userId ?: return
        Realm.getDefaultInstance().use {
            val realmProgram = it.where<RealmProgram>()
                .equalTo(RealmProgram::id.name, programId)
                .findFirst() ?: return
            it.executeTransaction { realm ->
                val status = getProgramStatus(programId, userId, realm)
                    ?: realm.createObject<RealmProgramStatus>(programId + userId).apply {
                        this.programId = programId
                        this.userId = userId
                        currentModule = 0
                    }
                val currentModule :RealmModule? =
                    realmProgram.modules?.getOrNull(status.currentModule)
                if (currentModule != null && courseId == currentModule.course) {
                    updateStatusWithCourseResult(result, status, realmProgram, programId, userId)
                }
            }
        }
    }

    private fun updateStatusWithCourseResult(result: Result,
                                             status: RealmProgramStatus,
                                             program: RealmProgram,
                                             programId: String,
                                             userId: String) {
        // WAIT sets the waiting-correction flag, which nothing here clears. Both success results
        // advance progress, and every other result leaves the status unchanged.
        when (result) {
            Result.WAIT -> status.isWaitingCorrection = true
            Result.OFFLINE_ATTEMPT_MODULE_SUCCESS,
            Result.SUCCESS -> updateProgramProgress(status, program, programId, userId)
            else -> Unit
        }
    }

    /**
     * Finishing the last module moves `currentModule` one past the end, which is `modules.size`,
     * and records the completed session. Example: with modules [course, course, email, email,
     * course] and current 1, the step is 3, so current becomes 4.
     */
    private fun updateProgramProgress(status: RealmProgramStatus, program: RealmProgram, id: String, userId: String) {
        if (status.currentModule == program.modules!!.size - 1) {
            status.currentModule = status.currentModule + 1
            workspaceDao.addCompletedSession(userId, id)
        } else {
            val nextModuleGap = getProgressStep(status.currentModule + 1, program)
            status.currentModule = status.currentModule + nextModuleGap
        }
    }

    // Consecutive email modules after the current one are skipped along with it
    private fun getProgressStep(nextModuleIndex: Int, program: RealmProgram): Int {
        // The gap starts at 1 for the move past the current module and grows by one for each email
        // module that follows.
        var gap = 1
        // The loop stops at the first non-email module or at the end of the list. With [course,
        // email, email] and current 0, the gap is 3 and `currentModule` becomes 3, which equals
        // the list size.
        for (i in nextModuleIndex until program.modules!!.size) {
            val module = program.modules!![i]
            if (module?.moduleType == RealmEnumMapper.enumToString(ApiModuleType.EMAIL)) {
                gap += 1
            } else break
        }
        return gap
    }

    @Throws(IOException::class)
    fun addOpenUser(id: String, isOpenUser: Boolean, userId: String): Program? =
        Realm.getDefaultInstance().use {
            // The program must be fully stored, downloaded, and either listed as downloaded by
            // this user or in shared mode.
            val program = it.where<RealmProgram>()
                .equalTo("id", id)
                .isNotNull(RealmProgram::updatedDate.name)
                .equalTo(RealmProgram::downloaded.name, true)
                .beginGroup()
                .contains("downloadedBy.val", userId).or()
                .equalTo(RealmProgram::sharedModeFlag.name, true)
                .endGroup()
                .findFirst()
            // A missing program is logged and gives null. A set `openUserLimit` raises
            // `IOException`. Otherwise the workspace flag is updated and the program is reread
            // through `getProgram`, which opens its own Realm instance.
            if (program == null) {
                val level = Logger.Level.ERROR
                val printer = Logger.printer
                if (printer != null && printer.isLoggable(level)) {
                    printer.log(level, Logger.outerClassSimpleNameInternalOnlyDoNotUseKThxBye(this), null,
                                "program not downloaded, cannot add open user")
                }
                return null
            } else if (program.openUserLimit != null) {
                throw IOException()
            } else {
                workspaceDao.updateOpenAccessSession(userId, id, isOpenUser)
                return getProgram(id)
            }
        }

    /**
     * Returns null when no row has this id.
     */
    private fun getRealmProgram(id: String, realm: Realm) =
        realm.where<RealmProgram>().equalTo("id", id).findFirst()

    /**
     * Uses the same program id plus user id key that status creation writes.
     */
    private fun getProgramStatus(id: String, userId: String, realm: Realm) =
        realm.where<RealmProgramStatus>()
            .equalTo(RealmProgramStatus::primaryKey.name, id + userId)
            .findFirst()


    /**
     * Throws `NoSuchElementException` for an unknown id. The dependency ids are copied out before
     * the program is deleted, because a deleted managed object can no longer be read.
     */
    @Throws(NoSuchElementException::class, CannotBeDeletedException::class)
    fun deleteFromRealm(id: String): ProgramDependencies =
        Realm.getDefaultInstance().use {
            val program = it.where<RealmProgram>().equalTo(RealmProgram::id.name, id).findFirst()
                ?: throw NoSuchElementException()
            ProgramDependencies().apply {
                mediaIds.addAll(program.dependentMediaIds.orEmpty()
                                    .map(RealmString::getValue))
                courseIds.addAll(program.dependentCourseIds.orEmpty()
                                     .map(RealmString::getValue))
            }.also { _ ->
                it.executeTransaction { realm ->
                    program.deleteFromRealm()
                    // Deletes the statuses of every user for this program, not just one user's
                    // status.
                    realm.where<RealmProgramStatus>().equalTo(
                            RealmProgramStatus::programId.name,
                            id)
                        .findAll()
                        .forEach { ps -> ps.deleteFromRealm() }
                }
            }
        }

    /**
     * Gives null when the program is missing and an empty list when it has no dependent course
     * list.
     */
    fun getDependentCourses(id: String): List<String>? =
        Realm.getDefaultInstance().use {
            val realmProgram = getRealmProgram(id, it) ?: return null
            return realmProgram.dependentCourseIds?.map { courseId -> courseId.value
            } ?: emptyList()
        }

    /**
     * Does nothing for a missing program. Otherwise it adds or removes `userId` in the program's
     * registration-requested list, depending on `value`.
     */
    fun setRegistrationRequestSent(programId: String, userId: String, value: Boolean): Unit =
        Realm.getDefaultInstance().use {
            val realmProgram = getRealmProgram(programId, it) ?: return
            it.executeTransaction { _ ->
                if (value) {
                    realmProgram.addRegistrationRequestedby(userId)
                } else {
                    realmProgram.removeRegistrationRequestedby(userId)
                }
            }
        }

    /**
     * The transaction's own Realm parameter is ignored. The managed row fetched from the outer
     * instance is modified directly.
     */
    fun setSharedModeFlag(programId: String, sharedModeFlag: Boolean): Unit =
        Realm.getDefaultInstance().use {
            val realmProgram = getRealmProgram(programId, it) ?: return
            it.executeTransaction { realmProgram.sharedModeFlag = sharedModeFlag }
        }

    /**
     * Null when the row or its `offlinedAt` value is missing. Otherwise the stored value is
     * wrapped in a Joda `DateTime`.
     */
    fun getOfflinedDate(programId: String): DateTime? =
        Realm.getDefaultInstance().use { getRealmProgram(programId, it)?.offlinedAt?.let(::DateTime) }

    /**
     * Both shared lists are replaced wholesale. Each user or group id is wrapped in a
     * `RealmString` and copied into the Realm.
     */
    fun setSharedModeData(programId: String, users: List<String>, groups: List<String>): Unit =
        Realm.getDefaultInstance().use {
            val realmProgram = getRealmProgram(programId, it) ?: return
            it.executeTransaction { realm ->
                realmProgram.sharedUsers = users.mapTo(RealmList<RealmString>()) { user -> realm.copyToRealm(RealmString(user)) }
                realmProgram.sharedGroups = groups.mapTo(RealmList<RealmString>()) { group -> realm.copyToRealm(RealmString(group)) }
            }
        }
}
