/*
 * Reads and writes program templates and program sessions through SqlDelight queries and converts
 * between database rows and domain models. Every DAO method switches to the IO dispatcher and
 * returns a Success or a Failure wrapped in Either. Exceptions thrown while querying, inserting or
 * mapping are caught and returned as Failure. Reads also reject rows whose syncedAt is not fresh
 * enough for the caller's freshness window. Private extension functions at the end rebuild the
 * models, turning ids and epoch milliseconds back into typed values.
 */
package com.m360.mobile.database.program

import com.m360.mobile.database.database.M360Database
import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.program.data.database.ProgramDao
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Id
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import com.m360.mobile.util.toId
import kotlinx.coroutines.withContext
import kotlin.time.Duration

class SqlDelightProgramDao(database: M360Database) : ProgramDao {
    private val templateQueries = database.programTemplateQueries
    private val sessionQueries = database.programSessionQueries

    override suspend fun getProgramTemplate(
        programTemplateId: Id<ProgramTemplate>,
        freshness: Duration
    ): Either<ProgramTemplate, Throwable> = withContext(Dispatchers.IO) {
        // executeAsOne throws when no row matches, and a stale row throws NoSuchElementException,
        // so callers get a Failure in both cases.
        try {
            // A stale row is treated the same as a missing one
            templateQueries.getProgramTemplate(programTemplateId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (e: Throwable) {
            // This also catches mapping errors from toModel, such as an unknown duration unit
            // name.
            Failure(e)
        }
    }

    override suspend fun storeProgramTemplate(programTemplate: ProgramTemplate): Either<Unit, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                with(programTemplate) {
                    DbProgramTemplate(
                        id = id.raw,
                        name = name,
                        authorId = authorId,
                        companyId = companyId,
                        durationValue = duration?.value?.toDouble(),
                        durationUnit = duration?.unit?.name,
                        syncedAt = syncedAt.milliseconds
                    )
                }.let { templateQueries.insert(it) }
                Success(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
        }

    override suspend fun getProgramSession(
        programTemplateId: Id<ProgramSession>,
        freshness: Duration
    ): Either<ProgramSession, Throwable> = withContext(Dispatchers.IO) {
        // A missing row and a stale row both end as Failure here, the same way as for templates.
        try {
            // A stale row is treated the same as a missing one
            sessionQueries.getProgramSession(programTemplateId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }
                ?.toModel()
                ?.let { Success(it) }
                ?: throw NoSuchElementException()
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun storeProgramSession(programTemplate: ProgramSession): Either<Unit, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                with(programTemplate) {
                    DbProgramSession(
                        id = id.raw,
                        templateId = templateId.raw,
                        name = name,
                        companyId = companyId,
                        authorId = authorId,
                        startDate = startDate.milliseconds,
                        endDate = endDate.milliseconds,
                        syncedAt = syncedAt.milliseconds
                    )
                }.let { sessionQueries.insert(it) }
                Success(Unit)
            } catch (e: Throwable) {
                Failure(e)
            }
        }
}

private fun DbProgramTemplate.toModel() =
    ProgramTemplate(
        id = id.toId(),
        name = name,
        authorId = authorId,
        companyId = companyId,
        duration = mapDuration(),
        syncedAt = Timestamp(syncedAt)
    )

private fun DbProgramTemplate.mapDuration(): TrainingDuration? {
    // A duration is rebuilt only when both columns are set; a row with just one of them yields a
    // null duration rather than an error.
    return if (durationValue != null && durationUnit != null) {
        // valueOf throws for a name that is not a TrainingDuration.Unit constant, and the caller's
        // try turns that into a Failure.
        TrainingDuration(durationValue.toFloat(), TrainingDuration.Unit.valueOf(durationUnit))
    } else {
        null
    }
}

private fun DbProgramSession.toModel() =
    ProgramSession(
        id = id.toId(),
        templateId = templateId.toId(),
        name = name,
        authorId = authorId,
        companyId = companyId,
        startDate = Timestamp(startDate),
        endDate = Timestamp(endDate),
        syncedAt = Timestamp(syncedAt)
    )
