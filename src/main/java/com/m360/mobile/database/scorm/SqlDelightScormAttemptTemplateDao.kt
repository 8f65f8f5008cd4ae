/*
 * Loads, saves and deletes SCORM attempt templates through scormAttemptTemplateQueries, mapping
 * rows with mapToScormAttemptTemplate and mapToDbScormAttemptTemplate. These methods are not
 * suspending and switch no dispatcher, so each query runs on the caller's thread. Every method
 * wraps its work in try/catch and returns the thrown Throwable as Failure instead of rethrowing
 * it.
 */
package com.m360.mobile.database.scorm

import com.m360.mobile.database.M360Database
import com.m360.mobile.id.Id
import com.m360.mobile.scorm.core.entity.ScormAttemptTemplate
import com.m360.mobile.scorm.data.ScormAttemptTemplateDao
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.Success

import java.util.NoSuchElementException

internal class SqlDelightScormAttemptTemplateDao(database: M360Database) : ScormAttemptTemplateDao {
    private val queries = database.scormAttemptTemplateQueries

    override fun getScormAttemptTemplate(
        scormAttemptTemplateId: Id<ScormAttemptTemplate>
    ): Either<ScormAttemptTemplate, Throwable> = try {
        // A null result, meaning no template with this id, is turned into NoSuchElementException
        // inside the try so that it is returned as Failure. More than one matching row makes
        // executeAsOneOrNull throw, which also ends as Failure.
        Success(
            queries.getScormAttemptTemplate(id = scormAttemptTemplateId.raw)
                .executeAsOneOrNull()
                ?.let(::mapToScormAttemptTemplate)
                ?: throw NoSuchElementException()
        )
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun saveScormAttemptTemplate(scormAttemptTemplate: ScormAttemptTemplate): Either<Unit, Throwable> = try {
        queries.insertScormAttemptTemplate(
            template = mapToDbScormAttemptTemplate(
                scormAttemptTemplate = scormAttemptTemplate
            )
        )
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }

    override fun deleteScormAttemptTemplate(scormAttemptTemplateId: Id<ScormAttemptTemplate>): Either<Unit, Throwable> = try {
        // The outcome of the delete is not checked, so an id with no stored template still yields
        // Success.
        queries.deleteScormAttemptTemplate(id = scormAttemptTemplateId.raw)
        Success(Unit)
    } catch (e: Throwable) {
        Failure(e)
    }
}
