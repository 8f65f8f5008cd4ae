/*
 * Converts API course element variants into domain entities, with toCourseElement dispatching each
 * subtype to its own mapper. Every mapper stamps syncedAt with DateTime.now() at the moment of
 * mapping, so mapping the same API object twice gives different syncedAt values. Missing optional
 * values get defaults instead of staying null. For media, null video start and end times become 0
 * and null formats become an empty list.
 */
package com.m360.android.core.courseelement.core.entity.correction

import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.core.entity.Sheet
import com.m360.android.core.courseelement.core.entity.toImageDetailed
import com.m360.android.core.courseelement.data.api.entity.ApiCourseElement
import com.m360.android.core.courseelement.data.api.entity.ApiMedia
import com.m360.android.core.courseelement.data.api.entity.ApiPoll
import com.m360.android.core.courseelement.data.api.entity.ApiQuestion
import com.m360.android.core.courseelement.data.api.entity.ApiSheet

import org.joda.time.DateTime

/**
 * The when is used as a value and has no else branch, so it must cover every subtype. Adding a new
 * ApiCourseElement subtype stops this from compiling until a branch for it is added here.
 */
internal fun ApiCourseElement.toCourseElement(): CourseElement = when (this) {
    is ApiMedia -> toMedia()
    is ApiQuestion -> toQuestion()
    is ApiPoll -> toPoll()
    is ApiSheet -> toSheet()
}

/**
 * Questions and polls keep the course they were created for in createdFor.
 */
internal fun ApiMedia.toMedia() = Media(
    id = id,
    courseElementType = CourseElementType.MEDIAS,
    author = author,
    name = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    syncedAt = DateTime.now(),

    bitrateMobile = bitrateMobile,
    company = company,
    mediaType = mediaType,
    self = self,
    extension = extension,
    thumbnail = thumbnail,
    url = url,
    videoStartTime = videoStartTime ?: 0,
    videoEndTime = videoEndTime ?: 0,
    convertedToPdf = convertedToPdf,
    formats = formats ?: emptyList(),
)

/**
 * Missing answer and linker lists become empty lists, while gapText and image stay
 * nullable.
 */
internal fun ApiQuestion.toQuestion() = Question(
    id = id,
    courseElementType = CourseElementType.QUESTIONS,
    author = author,
    name = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    syncedAt = DateTime.now(),
    createdFor = createdFor,

    description = description,
    questionType = questionType,
    isYesNo = isYesNoQuestion,

    multiChoiceAnswers = multiChoiceAnswers ?: emptyList(),
    gapText = gapQuestionText,
    firstLinkerList = linkerList1 ?: emptyList(),
    secondLinkerList = linkerList2 ?: emptyList(),
    isOrder = order,
    openMode = openMode,
    orderList = orderList ?: emptyList(),
    image = image?.toImageDetailed()
)

/**
 * Polls are built as a Question tagged with CourseElementType.POLLS and reuse the question shape.
 * The poll's answers fill multiChoiceAnswers, and a null answers list becomes empty. isYesNo is
 * always false, gapText and image are always null, and both linker lists and orderList are always
 * empty, whatever the poll holds. Only order and openMode are copied across.
 */
internal fun ApiPoll.toPoll() = Question(
    id = id,
    courseElementType = CourseElementType.POLLS,
    author = author,
    name = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    syncedAt = DateTime.now(),
    createdFor = createdFor,

    description = description,
    questionType = questionType,
    isYesNo = false,

    multiChoiceAnswers = answers ?: emptyList(),
    gapText = null,
    firstLinkerList = emptyList(),
    secondLinkerList = emptyList(),
    isOrder = order,
    openMode = openMode,
    orderList = emptyList(),
    image = null
)

/**
 * Sheets carry their body only.
 */
internal fun ApiSheet.toSheet() = Sheet(
    id = id,
    courseElementType = CourseElementType.SHEETS,
    author = author,
    name = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    syncedAt = DateTime.now(),

    body = body,
)
