/*
 * Converts attempts between the API form, the Realm storage form and the domain Attempt.
 * toDBObject fills either the given copy of the stored row or a new row from the API data,
 * rebuilds the element and response lists, and stores the result enum as a string. toModelObject
 * reads the row back, mapping elements, responses, the SCORM attempt and the result, and turns a
 * missing progress into 0. scormAttempt, isStarted and finished are read here but never written,
 * so passing the old copy keeps their stored values.
 */
package com.m360.android.core.attempt.data.mapper

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.course.data.mapper.toEntity
import com.m360.android.core.course.data.mapper.toRealm
import com.m360.android.core.course.data.realm.entity.RealmElementSummary
import com.m360.android.core.utils.mapper.ObjectMapper
import com.m360.android.core.utils.realm.RealmEnumMapper
import com.m360.android.scorm.data.realm.mapper.RealmToModelScormAttemptMapper

import io.realm.RealmList

import org.joda.time.DateTime

class AttemptMapper : ObjectMapper<ApiAttempt, RealmAttempt, Attempt>() {

    private val questionResponseMapper = QuestionResponseMapper()
    private val scormAttemptMapper = RealmToModelScormAttemptMapper()

    override fun toDBObject(
        apiObject: ApiAttempt,
        copyOfOldDbObject: RealmAttempt?
    ): RealmAttempt {
        val attempt = copyOfOldDbObject ?: RealmAttempt()
        attempt.id = apiObject.id
        // createdAt is taken from the API modifiedAt value, and a null stays null.
        attempt.createdAt = apiObject.modifiedAt?.toDate()
        attempt.author = apiObject.author
        attempt.course = apiObject.course
        attempt.program = apiObject.program
        // A fresh RealmList replaces the list on each mapping, so elements held by the old copy
        // are dropped rather than merged.
        attempt.elements = RealmList<RealmElementSummary>().apply {
            apiObject.elements.forEach { apiElementSummary ->
                add(apiElementSummary.toRealm())
            }
        }
        attempt.progress = apiObject.progress
        attempt.onlineGlobalTime = apiObject.globalTime
        attempt.lastPlayedElement = apiObject.getLastPlayedElement()
        attempt.responses = questionResponseMapper.toRealmList(apiObject.responses)
        attempt.result = RealmEnumMapper.enumToString(apiObject.result)

        return attempt
    }

    private fun ApiAttempt.getLastPlayedElement(): String? {
        // A non-null result counts as finished; if no last played element is given, the last
        // element is used, so elements [a, b, c] give c, an empty list gives null, and unfinished
        // attempts keep the API value.
        val isAttemptFinished = result != null
        return if (isAttemptFinished && lastPlayedElement == null) {
            elements.lastOrNull()?.id
        } else {
            lastPlayedElement
        }
    }

    override fun toModelObject(
        dbObject: RealmAttempt
    ): Attempt {
        // A missing SCORM attempt maps to null.
        val scormAttempt = dbObject.scormAttempt?.let {
            scormAttemptMapper.map(it)
        }

        return Attempt(
            id = dbObject.id,
            course = dbObject.course,
            author = dbObject.author,
            createdAt = dbObject.createdAt?.let { DateTime(it) },
            program = dbObject.program,
            elements = dbObject.elements?.map { it.toEntity() },
            progress = dbObject.progress ?: 0,
            lastPlayedElement = dbObject.lastPlayedElement,
            responses = dbObject.responses?.let { questionResponseMapper.toModelList(it) }.orEmpty().toMutableList(),
            isStarted = dbObject.isStarted,
            scormAttempt = scormAttempt,
            result = RealmEnumMapper.stringToEnum(dbObject.result, ApiModuleResult::class.java),
            finished = dbObject.finished
        )
    }
}
