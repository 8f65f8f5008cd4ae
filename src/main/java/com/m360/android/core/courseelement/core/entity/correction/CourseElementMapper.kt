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
 * Exhaustive over the four API subtypes, so adding one breaks compilation until it is mapped here.
 */
internal fun ApiCourseElement.toCourseElement(): CourseElement = when (this) {
    is ApiMedia -> toMedia()
    is ApiQuestion -> toQuestion()
    is ApiPoll -> toPoll()
    is ApiSheet -> toSheet()
}

/**
 * Media sets courseId to its own id, unlike questions, which use createdFor.
 */
internal fun ApiMedia.toMedia() = Media(
    id = id,
    type = CourseElementType.MEDIAS,
    authorId = author,
    title = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    expiryDate = DateTime.now(),
    courseId = id,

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
 * Missing answer and linker lists become empty lists, while gapQuestionText and image stay
 * nullable.
 */
internal fun ApiQuestion.toQuestion() = Question(
    id = id,
    type = CourseElementType.QUESTIONS,
    authorId = author,
    title = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    expiryDate = DateTime.now(),
    courseId = createdFor,

    description = description,
    questionType = questionType,
    isYesNoQuestion = isYesNoQuestion,

    multiChoiceAnswers = multiChoiceAnswers ?: emptyList(),
    gapQuestionText = gapQuestionText,
    linkList1 = linkerList1 ?: emptyList(),
    linkList2 = linkerList2 ?: emptyList(),
    order = order,
    openMode = openMode,
    orderList = orderList ?: emptyList(),
    imageDetailed = image?.toImageDetailed()
)

/**
 * Polls map to Question with type POLLS; question-only fields are fixed to false, null or empty.
 */
internal fun ApiPoll.toPoll() = Question(
    id = id,
    type = CourseElementType.POLLS,
    authorId = author,
    title = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    expiryDate = DateTime.now(),
    courseId = createdFor,

    description = description,
    questionType = questionType,
    isYesNoQuestion = false,

    multiChoiceAnswers = answers ?: emptyList(),
    gapQuestionText = null,
    linkList1 = emptyList(),
    linkList2 = emptyList(),
    order = order,
    openMode = openMode,
    orderList = emptyList(),
    imageDetailed = null
)

/**
 * Sheets carry no courseId, unlike media and questions.
 */
internal fun ApiSheet.toSheet() = Sheet(
    id = id,
    type = CourseElementType.SHEETS,
    authorId = author,
    title = name,
    modifiedAt = modifiedAt,
    linkedMedia = linkedMedia,
    expiryDate = DateTime.now(),

    body = body,
)
