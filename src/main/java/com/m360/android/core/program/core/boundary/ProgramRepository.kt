/*
 * Declares the program data contract: full programs and summaries fetched against a freshness
 * window, online and offline status lookups, per-user download and registration flags, shared-mode
 * data, open-user membership, and deletion of stored programs. Most lookups return Either with a
 * Throwable on the right instead of throwing. The bulk summary fetch maps each requested id to its
 * own Either, so one failing id need not fail the rest.
 */
package com.m360.android.core.program.core.boundary

import com.m360.android.core.program.core.entity.ProgramDependencies
import com.m360.android.core.program.core.entity.SummarizedProgram
import com.m360.android.core.utils.Freshness
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.offline.util.CannotBeDeletedException
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.core.entity.ProgramStatus
import com.m360.mobile.util.Either
import org.joda.time.DateTime
import org.joda.time.Duration

interface ProgramRepository {

    suspend fun getProgram(programId: String, freshness: Duration = Freshness.DEFAULT): Either<Program, Throwable>

    suspend fun getProgramsSummary(programIds: Set<String>, freshness: Duration = Freshness.DEFAULT):  Map<String, Either<SummarizedProgram, Throwable>>

    /** The stored summaries of the given programs that this user downloaded. */
    fun getDownloadedProgramsSummary(programIds: Set<String>, userId: String): Map<String, SummarizedProgram>

    suspend fun getOnlineProgramStatus(programId: String, userId: String): Either<ProgramStatus, Throwable>

    fun storeRegistrationRequested(userId: String, programId: String)

    fun removeRegistrationRequested(userId: String, programId: String)

    fun getOfflineState(programId: String, userId: String): DownloadState

    fun setDownloaded(programId: String, userId: String, isDownloaded: Boolean)

    fun isDownloadedByUser(programId: String, userId: String): Boolean

    @Deprecated("Use OfflineRepository")
    fun storeOfflineDependencies(
        programId: String,
        mediaDependencies: List<String>,
        courseDependencies: List<String>
    )

    fun getOfflineProgramStatus(programId: String, userId: String): Either<ProgramStatus, Throwable>

    /**
     * The result is nullable as well as possibly empty, so callers must handle both cases.
     */
    fun getOfflineProgramsIdsWithNoUserOrFinished(): List<String>?

    fun setSharedModeFlag(programId: String, sharedModeFlag: Boolean)

    fun getOfflinedDate(programId: String): DateTime?

    fun setSharedModeData(programId: String, users: List<String>, groups: List<String>)

    /**
     * Unlike removeOpenUserOnline, this returns a bare Program with no Either, so a failure cannot
     * come back as a value.
     */
    suspend fun addOpenUser(programId: String, isOpenUser: Boolean, userId: String): Program

    suspend fun removeOpenUserOnline(
        programId: String,
        userId: String,
    ): Either<Program, Throwable>

    fun getDependentCourses(programId: String): List<String>

    fun createOfflineStatus(programId: String, userId: String): ProgramStatus

    /**
     * Declared to throw NoSuchElementException or CannotBeDeletedException; on success it returns
     * the program's dependencies.
     */
    @Throws(NoSuchElementException::class, CannotBeDeletedException::class)
    fun delete(programId: String): ProgramDependencies
}
