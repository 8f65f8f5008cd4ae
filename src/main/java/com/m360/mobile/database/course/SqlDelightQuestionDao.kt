package com.m360.mobile.database.course

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.course.data.database.QuestionDao
import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.extensions.isFreshEnough
import kotlinx.coroutines.withContext
import kotlin.time.Duration

/**
 * QuestionDao backed by SQLDelight. Questions are stored and matched by the current content
 * language.
 */
internal class SqlDelightQuestionDao(
    database: M360Database,
    private val localeRepository: LocaleRepository,
) : QuestionDao {
    private val queries = database.questionQueries

    override suspend fun getQuestion(
        elementId: Id<ICourseElement>,
        ignoreLang: Boolean,
        freshness: Duration,
    ): Either<CourseElement.Question, Throwable> = withContext(Dispatchers.IO) {
        runCatching {
            // Any miss becomes a Failure: a wrong content language (unless ignoreLang), a stale
            // syncedAt, or executeAsOne throwing when no row or several rows match. runCatching
            // wraps each one.
            val question = queries.getCourseElement(elementId.raw)
                .executeAsOne()
                .takeIf { it.language == localeRepository.currentContentLanguage || ignoreLang }
                ?.takeIf { isFreshEnough(it.syncedAt, freshness) }
                ?.toModel()
                ?: throw NoSuchElementException()
            Success(question)
        }.getOrElse { Failure(it) }
    }

    override suspend fun storeQuestion(element: CourseElement.Question) {
        withContext(Dispatchers.IO) {
            // The stored row is tagged with the language current at write time, which getQuestion
            // later compares against.
            queries.insert(element.toDbQuestion(language = localeRepository.currentContentLanguage))
        }
    }
}
