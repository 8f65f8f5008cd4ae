/*
 * Implements CorrectionDao on top of two SQLDelight query groups: one correction row per course
 * element, plus one gap-correction row per gap. Both public methods switch to the IO dispatcher
 * and turn any thrown exception into Failure, so callers receive an Either instead of an
 * exception. Storing spreads the subtype-specific data of a Correction across nullable columns.
 * Reading rebuilds the model with toModel from the companion extension file.
 */
package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.Correction
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.database.CorrectionDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.withContext
import kotlin.time.Duration

internal class SqlDelightCorrectionDao(
    database: M360Database
) : CorrectionDao {

    private val queries = database.correctionQueries
    private val gapCorrectionQueries = database.gapCorrectionQueries

    /**
     * A missing row, where executeAsOne throws, and a stale row, where syncedAt fails the
     * freshness check, both end as Failure. The stale case throws NoSuchElementException so it
     * reaches the same catch. Gap rows are loaded first because toModel chooses FillTheGaps
     * whenever any gap rows exist.
     */
    override suspend fun getCorrection(elementId: Id<ICourseElement>, freshness: Duration): Either<Correction, Throwable> = withContext(Dispatchers.IO) {
        try {
            val gapCorrections = gapCorrectionQueries.get(elementId.raw)
                .executeAsList()
            val correction = queries.getCorrection(elementId.raw)
                .executeAsOne()
                .takeIf { it.syncedAt.isFreshEnough(freshness) }

            if (correction != null)
                Success(correction.toModel(gapCorrections))
            else
                throw NoSuchElementException()
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    override suspend fun storeCorrection(correction: Correction): Either<Unit, Throwable> = withContext(Dispatchers.IO) {
        try {
            // Only the column matching the correction's subtype gets a value; the others stay
            // null, and toModel later branches on that. Each area rectangle becomes four strings,
            // and each order item becomes a label/index pair, so item ("b", 2) is stored as "b",
            // "2". syncedAt is set to the current time, which later freshness checks compare
            // against.
            queries.insert(
                DbCorrection(
                    correction.courseElementId.raw,
                    correction.explanation,
                    (correction as? Correction.TrueFalse)?.answer,
                    (correction as? Correction.Area)?.correction?.flatMap { it.toDbAreaCorrection() },
                    (correction as? Correction.MultipleChoices)?.correction?.map(Int::toString),
                    (correction as? Correction.Linker)?.correction?.map(Int::toString),
                    (correction as? Correction.Order)?.correction?.flatMap { listOf(it.label, it.index.toString()) },
                    Timestamp.now().milliseconds
                )
            )

            // For FillTheGaps, the main row carries only the id, explanation and timestamp, and
            // each gap is written as its own row.
            if (correction is Correction.FillTheGaps)
                correction.storeGapCorrections()

            Success(Unit)
        } catch (e: Throwable) {
            Failure(e)
        }
    }

    /**
     * A gap's position in the list becomes its gapIndex, so the third gap is stored with gapIndex
     * 2 and reading can restore the order by sorting.
     */
    private fun Correction.FillTheGaps.storeGapCorrections() {
        correction.forEachIndexed { index, gapCorrection ->
            gapCorrectionQueries.insert(
                DbGapCorrection(
                    courseElementId = courseElementId.raw,
                    gapIndex = index.toLong(),
                    solution = gapCorrection.solution,
                    alternativeSolutions = gapCorrection.alternativeSolutions
                )
            )
        }
    }
}
