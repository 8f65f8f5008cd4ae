/*
 * Converts API payloads for sheets, questions and polls into CourseElement domain models, and
 * checks element type strings. ApiQuestion.toModel and ApiPoll.toModel read the raw qtype string
 * and hand off to one mapper per type. Each mapper fills the shared fields (id, question text from
 * name, description, linked media id) plus its own type-specific fields. Nullable names and lists
 * in question and poll payloads become empty values, so those models never hold a null list. Every
 * question and poll mapper stamps syncedAt with the current time, and an unknown qtype throws
 * IllegalArgumentException.
 */
package com.m360.mobile.course.data.api

import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElement.QuestionType
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String

/**
 * True only when CourseElementType.init recognizes the string; use it before toCourseElementType
 * to avoid the exception.
 */
fun String.isCourseElementType() = CourseElementType.init(this) != null
/**
 * requireNotNull throws IllegalArgumentException with this message when init returns null for an
 * unknown string.
 */
fun String.toCourseElementType() = requireNotNull(CourseElementType.init(this)) { "Cannot convert $this to a CourseElement type" }

/**
 * syncedAt is set to the time of mapping, not taken from the API payload, so mapping the same
 * sheet twice gives different timestamps.
 */
fun ApiSheet.toModel() = CourseElement.Sheet(
    id = Id(_id),
    title = name,
    htmlBody = body,
    linkedMediaId = media?.toId(),
    createdForCourseId = createdFor,
    syncedAt = Timestamp.now(),
    isDownloadable = downloadable,
)

/**
 * Matches qtype against each QuestionType raw value. A qtype with no matching branch reaches else
 * and throws, so a new question type needs both a branch here and its own mapper.
 */
fun ApiQuestion.toModel(): CourseElement.Question {
    return when (qtype) {
        QuestionType.TRUE_FALSE.raw -> mapTrueFalse()
        QuestionType.LINKER.raw -> mapLinker()
        QuestionType.FILL_THE_GAPS.raw -> mapFillTheGap()
        // Both choice types share one mapper, which then sets single or multiple selection from
        // qtype itself.
        QuestionType.MULTIPLE_CHOICES.raw, QuestionType.SINGLE_CHOICE.raw -> mapMultipleChoices()
        QuestionType.ORDER.raw -> mapOrder()
        QuestionType.AREA.raw -> mapArea()
        QuestionType.SCREENCAST.raw -> mapScreencast()
        QuestionType.VIDEO_PITCH.raw -> mapToVideoPitchEntity()
        QuestionType.OPEN.raw -> mapToOpen()
        else -> throw IllegalArgumentException("Cannot convert $this to a Question type")
    }
}

/**
 * The gap text comes from questionText, and a missing one becomes an empty string rather than
 * null.
 */
fun ApiQuestion.mapFillTheGap(): CourseElement.Question.FillTheGaps {
    return CourseElement.Question.FillTheGaps(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        htmlText = questionText.orEmpty(),
        syncedAt = Timestamp.now(),
    )
}

/**
 * list1 becomes the first element of the pair and list2 the second, and each missing list becomes
 * empty. For example, list1 = ["a", "b"] with list2 = null gives (["a", "b"], []).
 */
fun ApiQuestion.mapLinker(): CourseElement.Question.Linker {
    return CourseElement.Question.Linker(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        items = (list1 ?: emptyList()) to (list2 ?: emptyList()),
        syncedAt = Timestamp.now(),
    )
}

fun ApiQuestion.mapTrueFalse(): CourseElement.Question.TrueFalse {
    return CourseElement.Question.TrueFalse(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        syncedAt = Timestamp.now(),
    )
}

/**
 * isSingleSelection is true only when qtype is exactly "questionSingleSelection". The type
 * QUESTION is what tells this model apart from the poll variant built by
 * ApiPoll.mapMultipleChoices.
 */
fun ApiQuestion.mapMultipleChoices(): CourseElement.Question.MultipleChoices {
    return CourseElement.Question.MultipleChoices(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        type = CourseElementType.QUESTION,
        choices = answers ?: emptyList(),
        isSingleSelection = qtype == "questionSingleSelection",
        shouldChoicesBeRandomized = !order, // Api boolean 'order' is mapped to an inverted domain variable 'randomized'
        syncedAt = Timestamp.now(),
    )
}

fun ApiQuestion.mapOrder(): CourseElement.Question.Order {
    return CourseElement.Question.Order(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        items = list ?: emptyList(),
        syncedAt = Timestamp.now(),
    )
}

/**
 * The payload must include image, because image!! throws NullPointerException when it is absent. A
 * missing modifiedAt becomes Timestamp(0L). For example, modifiedAt = null, width = 800 and height
 * = null give Timestamp(0L) with an 800 by 1 size.
 */
fun ApiQuestion.mapArea(): CourseElement.Question.Area {
    return CourseElement.Question.Area(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        syncedAt = Timestamp.now(),
        image = CourseElement.Question.Area.Image(
            id = image!!._id.toId(),
            company = image.company?.toId(),
            extension = image.extension,
            modifiedAt = image.modifiedAt?.let { Timestamp.fromIso8601String(it) } ?: Timestamp(0L),
            width = image.width ?: 1, // fall back to 1 when the size is missing
            height = image.height ?: 1,
        ),
    )
}

fun ApiQuestion.mapScreencast(): CourseElement.Question.Screencast {
    return CourseElement.Question.Screencast(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        syncedAt = Timestamp.now(),
    )
}

fun ApiQuestion.mapToVideoPitchEntity(): CourseElement.Question.VideoPitch {
    return CourseElement.Question.VideoPitch(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        syncedAt = Timestamp.now(),
    )
}

fun ApiQuestion.mapToOpen(): CourseElement.Question.Open {
    return CourseElement.Question.Open(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        type = CourseElementType.QUESTION,
        openMode = openMode.toOpenMode(),
        syncedAt = Timestamp.now(),
    )
}

/**
 * Polls accept only two literal qtype values. Any other value throws, even one that
 * ApiQuestion.toModel would accept.
 */
fun ApiPoll.toModel(): CourseElement.Question {
    return when (qtype) {
        "questionPollMC" -> mapMultipleChoices()
        "questionPollOpen" -> mapToOpen()
        else -> throw IllegalArgumentException("Cannot convert $this to a Poll type")
    }
}

/**
 * Poll choices are always multi-selection, and the type is POLL instead of QUESTION.
 */
fun ApiPoll.mapMultipleChoices(): CourseElement.Question.MultipleChoices {
    return CourseElement.Question.MultipleChoices(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        type = CourseElementType.POLL,
        choices = answers ?: emptyList(),
        isSingleSelection = false,
        shouldChoicesBeRandomized = !order, // Api boolean 'order' is mapped to an inverted domain variable 'randomized'
        syncedAt = Timestamp.now(),
    )
}

fun ApiPoll.mapToOpen(): CourseElement.Question.Open {
    return CourseElement.Question.Open(
        id = Id(_id),
        question = name.orEmpty(),
        description = description,
        linkedMediaId = media?.toId(),
        type = CourseElementType.POLL,
        openMode = openMode.toOpenMode(),
        syncedAt = Timestamp.now(),
    )
}

/**
 * Only "medias" and "text" select a single mode. Null or any other string, such as "video", falls
 * back to BOTH.
 */
fun String?.toOpenMode() = when (this) {
    "medias" -> CourseElement.Question.Open.OpenMode.MEDIAS
    "text" -> CourseElement.Question.Open.OpenMode.TEXT
    else -> CourseElement.Question.Open.OpenMode.BOTH
}
