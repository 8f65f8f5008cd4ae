/*
 * Stores one collected answer for an attempt element in Realm, holding one typed sub-answer beside
 * a string naming its type. Each typed constructor first runs the no-arg constructor to stamp the
 * date, then fills one sub-answer and records the matching type name. collectedAnswersType parses
 * that name back into the enum, and toString and transformGapAnswerIfIntList branch on it. The id
 * is built by concatenating the attempt id and element id through setId, and
 * getAttemptAnswersIdScheme produces a prefix pattern for all of one attempt's answers.
 */
package com.m360.android.core.attempt.data.realm.entity.answer

import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType.AREA
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType.GAP
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType.MC_LINKER_ORDER
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType.OPEN
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType.SCREENCAST_VIDEO_PITCH
import com.m360.android.core.attempt.core.entity.answer.CollectedAnswersType.TRUE_FALSE
import com.m360.android.core.utils.realm.RealmString
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.util.Calendar
import java.util.Date

open class RealmCollectedAnswer : RealmObject {

    /**
     * Every other constructor delegates here, so each answer gets the creation time as its date.
     */
    constructor() {
        date = Calendar.getInstance().time
    }

    constructor(tfCollectedAnswer: RealmTFCollectedAnswer) : this() {
        this.tfCollectedAnswer = tfCollectedAnswer
        collectedAnswerTypeRepresentation = TRUE_FALSE.name
    }

    constructor(areaCollectedAnswer: RealmAreaCollectedAnswer) : this() {
        this.areaCollectedAnswer = areaCollectedAnswer
        collectedAnswerTypeRepresentation = AREA.name
    }

    constructor(gapCollectedAnswer: RealmGapCollectedAnswer) : this() {
        this.gapCollectedAnswer = gapCollectedAnswer
        collectedAnswerTypeRepresentation = GAP.name
    }

    constructor(openCollectedAnswer: RealmOpenCollectedAnswer) : this() {
        this.openCollectedAnswer = openCollectedAnswer
        collectedAnswerTypeRepresentation = OPEN.name
    }

    /**
     * Unlike the one-argument form, which always records SCREENCAST_VIDEO_PITCH, this lets the
     * caller choose which type name is stored with the same payload.
     */
    constructor(videoPitchScreencastCollectedAnswer: RealmVideoPitchScreencastCollectedAnswer,
                answerType: CollectedAnswersType) : this() {
        this.videoPitchScreencastCollectedAnswer = videoPitchScreencastCollectedAnswer
        collectedAnswerTypeRepresentation = answerType.name
    }

    constructor(videoPitchScreencastCollectedAnswer: RealmVideoPitchScreencastCollectedAnswer) : this() {
        this.videoPitchScreencastCollectedAnswer = videoPitchScreencastCollectedAnswer
        collectedAnswerTypeRepresentation = SCREENCAST_VIDEO_PITCH.name
    }

    constructor(mcLinkerOrderCollectedAnswer: RealmLinkerMcOrderCollectedAnswer) : this() {
        this.mcLinkerOrderCollectedAnswer = mcLinkerOrderCollectedAnswer
        collectedAnswerTypeRepresentation = MC_LINKER_ORDER.name
    }

    /**
     * Lets the caller record a type other than MC_LINKER_ORDER for an integer-list payload;
     * transformGapAnswerIfIntList converts only the MC_LINKER_ORDER case.
     */
    constructor(mcLinkerOrderCollectedAnswer: RealmLinkerMcOrderCollectedAnswer,
                answerType: CollectedAnswersType) : this() {
        this.mcLinkerOrderCollectedAnswer = mcLinkerOrderCollectedAnswer
        collectedAnswerTypeRepresentation = answerType.name
    }

    @PrimaryKey
    @Required
    var id: String? = null
        private set

    /**
     * The constructors set only the sub-answer matching the recorded type; the others stay null.
     */
    var tfCollectedAnswer: RealmTFCollectedAnswer? = null
    var areaCollectedAnswer: RealmAreaCollectedAnswer? = null
    var mcLinkerOrderCollectedAnswer: RealmLinkerMcOrderCollectedAnswer? = null
    var gapCollectedAnswer: RealmGapCollectedAnswer? = null
    var openCollectedAnswer: RealmOpenCollectedAnswer? = null
    var videoPitchScreencastCollectedAnswer: RealmVideoPitchScreencastCollectedAnswer? = null

    var isSent = false
    /**
     * A value of 0 means the timestamp was never set, which responseTime depends on.
     */
    var startTime: Long = 0
    var endTime: Long = 0
    var success: Boolean? = null
    var questionId: String? = null

    var date: Date
    /**
     * Left unset by the no-arg constructor, so reading collectedAnswersType before a typed
     * constructor or setCollectedAnswerType runs throws UninitializedPropertyAccessException.
     */
    private lateinit var collectedAnswerTypeRepresentation: String

    /**
     * For example, attempt "a1" and element "e7" give the id "a1e7".
     */
    fun setId(attemptId: String, elementId: String) {
        id = createId(attemptId, elementId)
    }

    /**
     * valueOf throws IllegalArgumentException if the stored string is not an enum constant name.
     */
    val collectedAnswersType: CollectedAnswersType
        get() = CollectedAnswersType.valueOf(collectedAnswerTypeRepresentation)

    fun setCollectedAnswerType(type: CollectedAnswersType) {
        collectedAnswerTypeRepresentation = type.name
    }

    /**
     * An MC_LINKER_ORDER answer becomes a GAP answer with the integers as strings, so [2, 0, 1]
     * becomes ["2", "0", "1"]; other types are left untouched.
     */
    fun transformGapAnswerIfIntList() {

        if (this.collectedAnswersType == MC_LINKER_ORDER) {

            // 1) Change type answer
            setCollectedAnswerType(CollectedAnswersType.GAP)

            // 2) Transform answer to List<String>
            val stringList: RealmList<RealmString> = RealmList()
            // The !! throws a NullPointerException if the linker sub-answer or its list is null.
            for (i in mcLinkerOrderCollectedAnswer?.list!!) {
                stringList.add(RealmString(i.toString()))
            }
            gapCollectedAnswer = RealmGapCollectedAnswer(stringList)
            // Clears the integer list so the data lives only in the gap form; the linker object
            // itself stays attached.
            mcLinkerOrderCollectedAnswer?.list = null
        }
    }

    var pollId: String? = null

    /**
     * For example, start 1000 and end 4500 give 3500; if either is 0 the result is 0.
     */
    val responseTime: Long
        get() {
            return if (startTime != 0L && endTime != 0L) {
                endTime - startTime
            } else 0L
        }

    override fun toString(): String {

        val type: CollectedAnswersType = this.collectedAnswersType
        return StringBuilder()
            .append("RealmCollectedAnswer ").append(type.name).append("\n")
            .append("value : ").apply {
                // Video and screencast types fall into the empty branch, so nothing follows "value
                // : " for them.
                when (type) {
                    TRUE_FALSE -> append(tfCollectedAnswer?.toString())
                    MC_LINKER_ORDER -> append(mcLinkerOrderCollectedAnswer?.toString())
                    OPEN -> append(openCollectedAnswer)
                    AREA -> append(areaCollectedAnswer?.toString())
                    GAP -> append(gapCollectedAnswer?.toString())
                    else -> {
                    }
                }
            }
            .toString()
    }

    companion object {
        /**
         * These strings match the field names id and isSent, for use as field names in Realm
         * queries.
         */
        const val ID_KEY = "id"
        const val ID_SENT_KEY = "isSent"

        fun createId(attemptId: String, elementId: String) = "$attemptId$elementId"

        /**
         * For example, "a1" gives "a1*", a pattern matching every answer id that begins with that
         * attempt id.
         */
        fun getAttemptAnswersIdScheme(attemptId: String): String = "$attemptId*"
    }
}
