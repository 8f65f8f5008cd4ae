/*
 * Builds the OfflineAttempt upload payload from a stored RealmAttempt. map converts the collected
 * answers, the subset elements and the time logs in turn. When a SCORM attempt is attached, it
 * then returns a copy with the SCORM fields parsed from their stored JSON strings. Answers the
 * answer mapper cannot convert, and a time log with no usable intervals, are reported to
 * Crashlytics and mapping carries on.
 */
package com.m360.android.core.attempt.data.mapper

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.m360.android.core.attempt.data.api.entity.offline.ApiTimeLogElement
import com.m360.android.core.attempt.data.api.entity.offline.OfflineAttempt
import com.m360.android.core.attempt.data.api.entity.offline.OfflineAttemptElement
import com.m360.android.core.attempt.data.realm.entity.RealmAttempt
import com.m360.android.core.attempt.data.realm.entity.RealmTimelogElement
import com.m360.android.core.course.data.api.entity.ApiCourseElementType
import com.m360.android.scorm.data.realm.entity.RealmScormAttempt
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.realm.RealmList

import org.joda.time.DateTime

class RealmToApiAttemptMapper {

    fun map(courseAttempt: RealmAttempt): OfflineAttempt {
        val answerMapper = CollectedAnswerMapper()
        val answers = courseAttempt.collectedAnswers.mapNotNull { realmAnswer ->
            val answer = answerMapper.toApiObject(realmAnswer)
            // An answer that converts to null is dropped from responses and reported, and the
            // remaining answers are still mapped.
            if (answer == null) logNullAnswer(courseAttempt)
            answer
        }
        // Elements with no collection string are skipped, and a null element list gives null
        // subsetElements; valueOf throws IllegalArgumentException for a string that is not an
        // ApiCourseElementType constant.
        val elements = courseAttempt.elements
            ?.mapNotNull { elementSummary ->
                elementSummary.collectionStringValue?.let { type ->
                    OfflineAttemptElement(
                        id = elementSummary.id,
                        collection = ApiCourseElementType.valueOf(type)
                    )
                }
            }
        val timelogElements = computeOfflineAttemptTimeLogElements(courseAttempt.offlineTimelogElements)
        val offlineAttempt = OfflineAttempt(
            author = courseAttempt.author,
            course = courseAttempt.course,
            programSession = courseAttempt.program,
            responses = answers,
            subsetElements = elements,
            timelog = timelogElements,
        )

        return courseAttempt.scormAttempt?.let { realmScormAttempt ->
            offlineAttempt.copyWithScormAttempt(realmScormAttempt)
        } ?: offlineAttempt
    }

    private fun OfflineAttempt.copyWithScormAttempt(scormAttempt: RealmScormAttempt): OfflineAttempt {
        val moshi = Moshi.Builder().build()
        // An adapter for Any yields plain maps, lists, strings, doubles and booleans, so the
        // stored JSON passes through without a typed model.
        val moshiAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)
        return copy(
            scorm = true,
            score = scormAttempt.score,
            sharedData = scormAttempt.sharedData?.let { moshiAdapter.fromJson(it) },
            sharedObjectives = scormAttempt.sharedObjectives?.let { moshiAdapter.fromJson(it) },
            activities = scormAttempt.activities?.let { moshiAdapter.fromJson(it) },
        )
    }

    private fun logNullAnswer(courseAttempt: RealmAttempt) =
        FirebaseCrashlytics.getInstance()
            .recordException(
                Exception("Unknown type of response for courseAttempt = $courseAttempt")
            )

    private fun computeOfflineAttemptTimeLogElements(realmTimelogs: RealmList<RealmTimelogElement>): List<ApiTimeLogElement> {
        val timelogs = realmTimelogs.toApiTimeLogElements()
        // When every stored interval was filtered out or none existed, a single 1 ms interval
        // starting now is sent, so timelog is never empty.
        return timelogs.ifEmpty {
            val now = DateTime.now()
            FirebaseCrashlytics.getInstance().recordException(
                Exception("Empty time log in offline attempt")
            )
            listOf(ApiTimeLogElement(started = now, ended = now.plus(1)))
        }
    }

    /**
     * Zero-length intervals are removed; for example, logs 10:00–10:05 and 10:07–10:07 leave only
     * the first.
     */
    private fun RealmList<RealmTimelogElement>.toApiTimeLogElements(): List<ApiTimeLogElement> =
        this.map { ApiTimeLogElement(started = DateTime(it.started), ended = DateTime(it.ended)) }
            .filter { it.started != it.ended }
}
