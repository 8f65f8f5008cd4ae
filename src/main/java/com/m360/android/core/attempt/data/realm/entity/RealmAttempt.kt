/*
 * Stores one user's attempt at a course in Realm, holding the chosen elements, progress, collected
 * answers, offline timelogs and the finished and uploaded flags. Time spent is derived: globalTime
 * uses onlineGlobalTime when it is positive and otherwise sums the offline timelog intervals.
 * isStarted is true only when that total is above zero. The Factory companion provides field-name
 * strings for Realm queries and builds offline attempts with a locally generated id.
 */
package com.m360.android.core.attempt.data.realm.entity

import com.m360.android.core.attempt.data.realm.entity.answer.RealmCollectedAnswer
import com.m360.android.core.course.data.realm.entity.RealmElementSummary
import com.m360.android.scorm.data.realm.entity.RealmScormAttempt

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

import java.util.Calendar
import java.util.Date
import java.util.UUID

import org.joda.time.DateTime
import org.joda.time.Duration

open class RealmAttempt(

    @PrimaryKey
    open var id: String = "",
    open var createdAt: Date? = null,
    @Required
    open var author: String = "",
    @Required
    open var course: String = "",
    open var program: String? = null,

    open var elements: RealmList<RealmElementSummary>? = null,

    open var progress: Int? = null,

    open var onlineGlobalTime: Long? = null,

    open var lastPlayedElement: String? = null,

    open var responses: RealmList<RealmQuestionResponse>? = RealmList(),

    open var collectedAnswers: RealmList<RealmCollectedAnswer> = RealmList(),

    open var offlineTimelogElements: RealmList<RealmTimelogElement> = RealmList(),

    open var scormAttempt: RealmScormAttempt? = null,

    open var result: String? = null,

    @Index
    open var finished: Boolean = false,

    open var uploaded: Boolean = false

) : RealmObject() {
    val isStarted: Boolean
        get() = globalTime > 0

    // Falls back to the offline timelogs when no online time is known
    val globalTime: Long
        get() {
            // A null online time counts as 0, so null, zero and negative values all fall back to
            // the offline total.
            var calculatedGlobalTime: Long = onlineGlobalTime ?: 0L
            if (calculatedGlobalTime <= 0)
                calculatedGlobalTime = offlineGlobalTimeInMs

            return calculatedGlobalTime
        }

    private val offlineGlobalTimeInMs: Long
        get() {
            // Each interval is cut to whole seconds by toStandardSeconds before it is added. For
            // example, intervals of 90.7 s and 30 s give 120 s, which becomes 120000 ms.
            var theoreticalGlobalTimeInSeconds = 0

            offlineTimelogElements.forEach {
                theoreticalGlobalTimeInSeconds += Duration(
                    DateTime(it.started),
                    DateTime(it.ended)
                ).toStandardSeconds().seconds
            }

            // Multiplying by 1000L does the millisecond conversion in Long arithmetic.
            return theoreticalGlobalTimeInSeconds * 1000L
        }

    /**
     * The printed globalTime is the derived value, so it may come from the offline timelogs.
     */
    override fun toString(): String {
        var textToPrint = ""
        textToPrint += "Attempt : \n "
        textToPrint += "id : $id, \n "
        textToPrint += "author : $author, \n "
        textToPrint += "course: $course, \n "
        textToPrint += "progress : $progress, \n "
        textToPrint += "globalTime : $globalTime, \n "
        textToPrint += "lastPlayedElement : $lastPlayedElement, \n "
        textToPrint += "realmTimeLogElements : ${offlineTimelogElements.joinToString(prefix = "[", postfix = "]")}, \n "
        textToPrint += "collectedAnswers : ${collectedAnswers.joinToString(prefix = "[", postfix = "]")}, \n"
        textToPrint += "finished : $finished, \n"
        textToPrint += "subsetElement : ${elements?.joinToString(prefix = "[", postfix = "]")} \n"

        return textToPrint
    }

    companion object Factory {
        /**
         * These strings are used as field names in Realm queries and must match the property names
         * above.
         */
        const val FINISHED = "finished"
        const val UPLOADED = "uploaded"
        const val OFFLINE_ID_PREFIX = "offline_"
        const val ID = "id"
        const val AUTHOR = "author"
        const val COURSE = "course"
        const val ELEMENTS = "elements"
        const val PROGRAM = "program"
        const val CREATED_AT = "createdAt"
        const val RESULT = "result"

        fun createOfflineCourseAttempt(
            programId: String?,
            courseId: String,
            userId: String,
            elements: RealmList<RealmElementSummary>?
        ): RealmAttempt {
            // The prefix marks an id as generated on the device, and the random UUID keeps such
            // ids unique.
            val id = OFFLINE_ID_PREFIX + UUID.randomUUID().toString()
            // Only the id, creation time, author, course, program and elements are set. Every
            // other field keeps its default: not finished, not uploaded, with empty answer and
            // timelog lists.
            val createdAt = Calendar.getInstance().time
            return RealmAttempt(id, createdAt, userId, courseId, programId, elements)
        }
    }
}
