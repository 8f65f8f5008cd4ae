/*
 * Reads and writes course sheets through SQLDelight queries on the IO dispatcher, and tags each
 * stored row with the current content language. A read returns Success only when the row exists,
 * matches the current language (unless ignoreLang is true) and passes the freshness check; any
 * other outcome comes back as a Failure.
 */
package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.database.SheetDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough

import java.util.NoSuchElementException

import kotlin.time.Duration

import kotlinx.coroutines.withContext

class SqlDelightSheetDao(
    database: M360Database,
    private val localeRepository: LocaleRepository,
) : SheetDao {
    private val queries: SheetQueries = database.sheetQueries

    override suspend fun getSheet(
        elementId: Id<ICourseElement>,
        ignoreLang: Boolean,
        freshness: Duration,
    ): Either<CourseElement.Sheet, Throwable> =
        withContext(Dispatchers.IO) {
            try {
                // Any exception thrown while running the query lands in the catch and becomes a
                // Failure. A row that the language or freshness filter rejects reaches the elvis
                // branch instead, and the NoSuchElementException thrown there is caught in the
                // same way.
                queries.getSheet(elementId.raw)
                    .executeAsOne()
                    .takeIf { it.language == localeRepository.currentContentLanguage || ignoreLang }
                    ?.takeIf { it.syncedAt.isFreshEnough(freshness) }
                    ?.toModel()
                    ?.let { Success(it) }
                    ?: throw NoSuchElementException()
            } catch (e: Throwable) {
                Failure(e)
            }
        }

    override suspend fun storeSheet(element: CourseElement.Sheet): Unit =
        withContext(Dispatchers.IO) {
            // The row keeps the language that was current when it was written, so after the
            // content language changes, a read with ignoreLang false fails until the sheet is
            // stored again.
            queries.insert(element.toDbSheet(localeRepository.currentContentLanguage))
        }
}
