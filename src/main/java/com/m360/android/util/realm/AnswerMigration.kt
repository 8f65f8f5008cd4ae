/*
 * Copies every legacy RealmCollectedAnswer object into the SQL user-answer table through
 * userAnswerQueries, then drops the collectedAnswers field from the RealmAttempt schema. For each
 * Realm object a base DbUserAnswer is built with the shared fields and every answer payload null.
 * The stored type string then picks one converter, which fills a single payload through copy. A
 * converter returns null when its nested Realm object is missing, and such answers, like unknown
 * types, are not inserted. execute runs inside runBlocking, so the migration thread waits for all
 * inserts before the schema change.
 */
package com.m360.android.util.realm

import com.m360.mobile.database.M360Database
import com.m360.mobile.database.attempt.DbUserAnswer
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmObjectSchema
import kotlinx.coroutines.runBlocking

class AnswerMigration(database: M360Database) {
    private val userAnswerQueries = database.userAnswerQueries

    /**
     * The result is the RealmAttempt schema returned by removeField. The call needs
     * RealmCollectedAnswer and RealmAttempt.collectedAnswers to still exist when it starts.
     */
    fun execute(realm: DynamicRealm): RealmObjectSchema = runBlocking {
        val results = realm.where("RealmCollectedAnswer").findAll()

        results.forEach {
            // The base answer is built before the type is checked, so the non-null assertions in
            // createAnswer apply to every row, including rows whose type is later skipped.
            val answer = it.createAnswer()

            val answerType = it.get<String>("collectedAnswerTypeRepresentation")

            val filledAnswer: DbUserAnswer? = when (answerType) {
                "LINKER" -> it.toLinkerAnswer(answer)
                "GAP" -> it.toGapAnswer(answer)
                "AREA" -> it.toAreaAnswer(answer)
                "OPEN" -> it.toOpenAnswer(answer)
                "SCREENCAST" -> it.toScreenCastAnswer(answer)
                "ORDER" -> it.toOrderAnswer(answer)
                "VIDEO_PITCH" -> it.toVideoPitchAnswer(answer)
                "TRUE_FALSE" -> it.toTrueFalseAnswer(answer)
                "MULTIPLE_CHOICES" -> it.toMultipleChoiceAnswer(answer)
                else -> null
            }
            if (filledAnswer != null) {
                userAnswerQueries.insert(filledAnswer)
            }
        }
        // Removal comes only after all rows have been read and inserted; the !! throws if
        // RealmAttempt is absent from the schema.
        realm.schema["RealmAttempt"]!!.removeField("collectedAnswers")
    }

    private fun DynamicRealmObject.createAnswer(): DbUserAnswer {
        val pollId = getString("pollId")
        val storedQuestionId = getString("questionId")
        val storedId = getString("id")!!
        // A poll id, when present, takes precedence over the question id and sets isPollAnswer;
        // without a poll id the question id must be non-null.
        val questionId = pollId ?: storedQuestionId!!
        // Example: stored id att1q7 with questionId q7 yields attemptId att1. removeSuffix leaves
        // the id unchanged when it does not end with that question id.
        return DbUserAnswer(
            // The stored id is the attempt id followed by the question (or poll) id
            attemptId = storedId.removeSuffix(questionId),
            courseElementId = questionId,
            isPollAnswer = pollId != null,
            trueFalseAnswer = null,
            areaAnswer = null,
            multichoiceAnswer = null,
            linkerAnswer = null,
            orderAnswer = null,
            gapsAnswer = null,
            openTextAnswer = null,
            openAttachmentsAnswer = null,
            screencastAnswer = null,
            videoPitchAnswer = null,
            isSent = getBoolean("isSent"),
            isCorrect = get("success"),
            date = getDate("date").time,
            id = null,
        )
    }

    private fun DynamicRealmObject.toTrueFalseAnswer(answer: DbUserAnswer): DbUserAnswer? {
        // Each converter below returns null when its nested object is absent, and execute then
        // skips the insert for that row.
        val tfAnswer = getObject("tfCollectedAnswer") ?: return null
        return answer.copy(
            trueFalseAnswer = tfAnswer.getBoolean("answer"),
        )
    }

    private fun DynamicRealmObject.toGapAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val gapObject = getObject("gapCollectedAnswer") ?: return null
        // Each list element is a RealmString; its text is stored under "val".
        val gapAnswer = gapObject.getList("list").map { it.getString("val") }
        return answer.copy(
            gapsAnswer = gapAnswer,
        )
    }

    private fun DynamicRealmObject.toAreaAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val areaObject = getObject("areaCollectedAnswer") ?: return null

        // The coordinates are kept as their Double string forms, so x 0.5 and y 1.0 become the
        // pair ("0.5", "1.0").
        val x = areaObject.getDouble("x")
        val y = areaObject.getDouble("y")
        return answer.copy(
            areaAnswer = x.toString() to y.toString(),
        )
    }

    private fun DynamicRealmObject.toLinkerAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val linkerObject = getObject("mcLinkerOrderCollectedAnswer") ?: return null

        // The linker, order and multiple-choice converters read the same nested object and integer
        // list and differ only in the target field; e.g. [2, 0, 1] becomes ["2", "0", "1"].
        val linkerAnswer = linkerObject.getList("list", Int::class.javaObjectType).map { it.toString() }
        return answer.copy(
            linkerAnswer = linkerAnswer,
        )
    }

    private fun DynamicRealmObject.toOrderAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val linkerObject = getObject("mcLinkerOrderCollectedAnswer") ?: return null

        val orderAnswer = linkerObject.getList("list", Int::class.javaObjectType).map { it.toString() }
        return answer.copy(
            orderAnswer = orderAnswer,
        )
    }

    private fun DynamicRealmObject.toMultipleChoiceAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val linkerObject = getObject("mcLinkerOrderCollectedAnswer") ?: return null

        val multipleChoiceAnswer = linkerObject.getList("list", Int::class.javaObjectType).map { it.toString() }
        return answer.copy(
            multichoiceAnswer = multipleChoiceAnswer,
        )
    }

    private fun DynamicRealmObject.toOpenAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val openObject = getObject("openCollectedAnswer") ?: return null

        // Each media adds its id and its path one after the other to a single flat list, so (m1,
        // /a) and (m2, /b) become [m1, /a, m2, /b]. A media whose id or path is null is dropped
        // whole.
        val medias = openObject.getList("medias")!!.mapNotNull {
            val id = it.getString("mediaId")
            val path = it.getString("fileAbsolutePath")
            if (id != null && path != null) {
                listOf(id, path)
            } else {
                null
            }
        }.flatten()

        return answer.copy(
            openTextAnswer = openObject.getString("text"),
            openAttachmentsAnswer = medias,
        )
    }

    private fun DynamicRealmObject.toScreenCastAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val screenCastObject = getObject("videoPitchScreencastCollectedAnswer") ?: return null
        // A missing media object skips the whole answer, while a media with a null id or path
        // still inserts the answer with a null screencast pair.
        val media = screenCastObject.getObject("media") ?: return null
        val mediaId = media.getString("mediaId")
        val filePath = media.getString("fileAbsolutePath")
        return answer.copy(
            screencastAnswer = if (mediaId != null && filePath != null) mediaId to filePath else null,
        )
    }

    /**
     * Same shape as the screencast converter over the same nested object; only the DbUserAnswer
     * field that receives the pair differs.
     */
    private fun DynamicRealmObject.toVideoPitchAnswer(answer: DbUserAnswer): DbUserAnswer? {
        val videoPitchAnswerObject = getObject("videoPitchScreencastCollectedAnswer") ?: return null
        val media = videoPitchAnswerObject.getObject("media") ?: return null

        val mediaId = media.getString("mediaId")
        val filePath = media.getString("fileAbsolutePath")
        return answer.copy(
            videoPitchAnswer = if (mediaId != null && filePath != null) mediaId to filePath else null,
        )
    }
}
