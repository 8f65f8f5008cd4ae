/*
 * Reads every row of the RealmCourseElement class from a DynamicRealm and stores each one again as
 * a typed course entity through the sheet, question or media DAO. execute dispatches on the row's
 * childType string. Question rows are dispatched a second time on questionType, to one builder per
 * question kind. Each builder reads raw fields by name, turns id strings into ids with toId and
 * wraps epoch longs in Timestamp. runBlocking makes execute return only after every store call has
 * completed. An unknown childType, questionType or open mode throws and ends the whole pass.
 */
package com.m360.android.util.realm

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.data.database.QuestionDao
import com.m360.mobile.course.data.database.SheetDao
import com.m360.mobile.media.core.entity.Media
import com.m360.mobile.media.data.MediaDao
import com.m360.mobile.media.data.api.toMediaType
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.toId

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject

import kotlinx.coroutines.runBlocking

import okhttp3.internal.toLongOrDefault

/**
 * Holds only the three DAOs that receive the converted rows, so the class keeps no per-run state.
 */
internal class CourseElementMigration(
    private val sheetDao: SheetDao,
    private val questionDao: QuestionDao,
    private val mediaDao: MediaDao,
) {
    /**
     * Rows are stored one at a time as the loop reaches them, so an exception partway through
     * leaves the earlier rows already written. QUESTIONS and POLLS share one path because the
     * builders work out poll versus question from questionType. A null childType reaches the else
     * branch and throws.
     */
    fun execute(realm: DynamicRealm) = runBlocking {
        realm.where("RealmCourseElement")
            .findAll()
            .forEach { element ->
                when (val childType: String? = element.getString("childType")) {
                    "SHEETS" -> sheetDao.storeSheet(element.toSheet())
                    "QUESTIONS", "POLLS" -> questionDao.storeQuestion(element.toQuestion())
                    "MEDIAS" -> mediaDao.storeMedia(
                        media = element.toMedia(),
                        language = element.getString("language"),
                    )
                    else -> throw UnsupportedOperationException("Can't convert element of type $childType")
                }
            }
    }
    /**
     * isDownloadable is read with the untyped get, so a null value becomes false. A null
     * linkedMedia stays null instead of being converted.
     */
    private fun DynamicRealmObject.toSheet(): CourseElement.Sheet {
        return CourseElement.Sheet(
            id = getString("id").toId(),
            title = getString("name"),
            htmlBody = getString("sheetBody"),
            linkedMediaId = getString("linkedMedia")?.toId(),
            createdForCourseId = getString("createdForCourseId"),
            syncedAt = Timestamp(getLong("syncedAt")),
            isDownloadable = get("isDownloadable") as Boolean? ?: false,
        )
    }

    /**
     * SINGLE_SELECTION, MULTIPLE_CHOICES and POLL_MC all build MultipleChoices, and OPEN and
     * POLL_OPEN both build Open; those builders read questionType again to set their flags. A null
     * or unlisted type throws IllegalArgumentException.
     */
    private fun DynamicRealmObject.toQuestion(): CourseElement.Question {
        return when (getString("questionType")) {
            "LINKER" -> this.toLinker()
            "ORDER" -> this.toOrder()
            "VIDEO_PITCH" -> this.toVideoPitch()
            "TRUE_FALSE" -> this.toTrueFalse()
            "SCREENCAST_DEMO" -> this.toScreencast()
            "SINGLE_SELECTION" -> this.toMultipleChoices()
            "OPEN" -> this.toOpen()
            "POLL_OPEN" -> this.toOpen()
            "MULTIPLE_CHOICES" -> this.toMultipleChoices()
            "GAP" -> this.toFillTheGap()
            "AREA" -> this.toArea()
            "POLL_MC" -> this.toMultipleChoices()

            else -> throw IllegalArgumentException("Cannot convert $this to a Question type")
        }
    }

    /**
     * A null name or gap text becomes an empty string, but a null description is kept as null.
     */
    private fun DynamicRealmObject.toFillTheGap(): CourseElement.Question.FillTheGaps {
        return CourseElement.Question.FillTheGaps(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            htmlText = this.getString("questionGapText").orEmpty(),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    /**
     * The two linker lists are paired in their stored order, and a missing list becomes empty, so
     * the two sides are not forced to have the same length.
     */
    private fun DynamicRealmObject.toLinker(): CourseElement.Question.Linker {
        return CourseElement.Question.Linker(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            items = this.getStringList("questionFirstLinkerList") to this.getStringList("questionSecondLinkerList"),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    /**
     * Only the fields shared by all questions are copied; no answer data is read for this kind.
     */
    private fun DynamicRealmObject.toTrueFalse(): CourseElement.Question.TrueFalse {
        return CourseElement.Question.TrueFalse(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    /**
     * Flags come from questionType and questionOrder: POLL_MC gives the POLL type, and only
     * SINGLE_SELECTION sets isSingleSelection. shouldChoicesBeRandomized is the negation of
     * questionOrder, with a null value read as true. So questionOrder null gives false,
     * questionOrder true gives false, and questionOrder false gives true.
     */
    private fun DynamicRealmObject.toMultipleChoices(): CourseElement.Question.MultipleChoices {
        return CourseElement.Question.MultipleChoices(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            type = if (getString("questionType") == "POLL_MC") {
                CourseElementType.POLL
            } else {
                CourseElementType.QUESTION
            },
            choices = getStringList("questionMultiChoiceAnswers"),
            isSingleSelection = getString("questionType") == "SINGLE_SELECTION",
            shouldChoicesBeRandomized = (get("questionOrder") as Boolean? ?: true).not(),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    /**
     * items keeps the sequence stored in questionOrderList, and an absent list gives an empty one.
     */
    private fun DynamicRealmObject.toOrder(): CourseElement.Question.Order {
        return CourseElement.Question.Order(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            items = this.getStringList("questionOrderList"),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    private fun DynamicRealmObject.toArea(): CourseElement.Question.Area {
        // The questionImage link must be present; a null link throws NullPointerException before
        // anything is built.
        val image = getObject("questionImage")!!
        return CourseElement.Question.Area(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            image = CourseElement.Question.Area.Image(
                id = image.getString("id").toId(),
                company = image.getString("company")?.toId(),
                extension = image.getString("extension"),
                modifiedAt = Timestamp(image.getString("modifiedAt")?.toLongOrDefault(0L) ?: 0L),
                width = (image.get("width") as Long?)?.toInt() ?: 1,
                height = (image.get("height") as Long?)?.toInt() ?: 1,
            ),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    private fun DynamicRealmObject.toScreencast(): CourseElement.Question.Screencast {
        return CourseElement.Question.Screencast(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    private fun DynamicRealmObject.toVideoPitch(): CourseElement.Question.VideoPitch {
        return CourseElement.Question.VideoPitch(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    private fun DynamicRealmObject.toOpen(): CourseElement.Question.Open {
        // A null or unrecognised questionOpenMode maps to null here, so the require below can
        // reject it.
        val openMode = when (getString("questionOpenMode")) {
            "MEDIAS" -> CourseElement.Question.Open.OpenMode.MEDIAS
            "BOTH" -> CourseElement.Question.Open.OpenMode.BOTH
            "TEXT" -> CourseElement.Question.Open.OpenMode.TEXT
            else -> null
        }
        // This throws IllegalArgumentException naming the raw mode. After it, openMode is
        // smart-cast to non-null for the constructor.
        require(openMode != null) { "Open mode ${getString("questionOpenMode")} not supported" }
        return CourseElement.Question.Open(
            id = this.getString("id").toId(),
            question = this.getString("name").orEmpty(),
            description = this.getString("questionDescription"),
            linkedMediaId = this.getString("linkedMedia")?.toId(),
            type = if (getString("questionType") == "POLL_OPEN") {
                CourseElementType.POLL
            } else {
                CourseElementType.QUESTION
            },
            openMode = openMode,
            syncedAt = Timestamp(this.getLong("syncedAt"))
        )
    }

    /**
     * mediaType must be non-null and is lowercased before toMediaType, so "VIDEO" and "video" map
     * the same way. A null mediaCompany becomes an empty string before toId. modifiedAt goes
     * through toTimestampSafely, so any unparsable value becomes 0.
     */
    private fun DynamicRealmObject.toMedia(): Media {
        return Media(
            id = getString("id").toId(),
            translatedId = getString("translatedMediaId")?.toId(),
            name = getString("name"),
            mediaType = getString("mediaType")!!.lowercase().toMediaType(),
            syncedAt = Timestamp(getLong("syncedAt")),
            modifiedAt = getString("modifiedAt").toTimestampSafely(),
            companyId = getString("mediaCompany").orEmpty().toId(),
            extension = getString("mediaExtension"),
            self = getString("mediaSelf"),
            urlSuffix = getString("mediaUrl"),
            null,
            videoStartTime = (get("mediaVideoStartTime") as Long?)?.toInt(),
            videoEndTime = (get("mediaVideoEndTime") as Long?)?.toInt(),
            convertedToPdf = getBoolean("convertedToPdf"),
            videoFormats = getList("formats").orEmpty().map { format ->
                format.getString("val")
            },
            isDownloadable = get("isDownloadable") as Boolean? ?: false,
            false,
        )
    }
}

// Parses an ISO-8601 date first, then a raw epoch value, and falls back to 0.
private fun String?.toTimestampSafely(): Timestamp {
    // runCatching also catches the NullPointerException from !! on a null receiver, so null fails
    // both attempts and returns Timestamp(0). A string like "12345" fails ISO parsing and is then
    // read as the raw value 12345.
    return runCatching { Timestamp.fromIso8601String(this!!) }
        .recoverCatching { Timestamp(this!!.toLong()) }
        .getOrDefault(Timestamp(0L))
}

/**
 * Realm lists of primitives here are lists of wrapper objects, so each element's val field is
 * read. A null list gives an empty result rather than null.
 */
private fun DynamicRealmObject.getStringList(fieldName: String): List<String> {
    return getList(fieldName)
        .orEmpty()
        .map { it.getString("val") }
}
