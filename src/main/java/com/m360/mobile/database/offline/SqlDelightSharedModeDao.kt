/*
 * Stores and loads shared-mode content per company by joining one contents row with that company's
 * course rows. Reads load the courses first and hand them to toModel. Every public method returns
 * Success or wraps any thrown error in a Failure.
 */
package com.m360.mobile.database.offline

import com.m360.mobile.database.M360Database
import com.m360.mobile.sharedmode.core.entity.SharedModeContent
import com.m360.mobile.sharedmode.data.database.SharedModeDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success
import kotlin.time.Duration

internal class SqlDelightSharedModeDao(database: M360Database) : SharedModeDao {
    private val queries = database.sharedModeContentsQueries
    private val courseQueries = database.sharedModeCourseQueries

    // Fails when the stored content is older than the requested freshness.
    override fun getContent(
        companyId: String,
        freshness: Duration,
    ): Either<SharedModeContent, Throwable> = try {
        // executeAsOne throws when the company has no row, and takeIf turns stale content into
        // NoSuchElementException, so both cases end as a Failure.
        val courses = getCourses(companyId)
        Success(
            queries.get(companyId).executeAsOne()
                .toModel(courses)
                .takeIf { it.syncedAt.isFreshEnough(freshness) } ?: throw NoSuchElementException(),
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun getAllContents(): Either<List<SharedModeContent>, Throwable> = try {
        // Runs one course query for each contents row.
        Success(
            queries.getAll().executeAsList().map { content -> content.toModel(getCourses(content.companyId)) },
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    private fun getCourses(companyId: String): Map<String, DbSharedModeCourse> {
        return courseQueries.get(companyId).executeAsList().associateBy { it.id }
    }

    override fun store(companyId: String, contents: SharedModeContent): Either<Unit, Throwable> = try {
        // Only the contents row is deleted. Course rows from earlier stores remain, but toModel
        // picks only those listed in visibleCourseIds.
        queries.delete(companyId)
        queries.insert(contents.toDbModel())
        contents.visibleCourses.forEach { course ->
            courseQueries.insert(course.toDbModel(companyId))
        }
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }
}
