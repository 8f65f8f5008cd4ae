package com.m360.mobile.offline.core.interactor

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.toApi
import com.m360.mobile.attempt.data.api.ApiAttemptOptions
import com.m360.mobile.offline.data.api.ApiOfflineAnswerMapper
import com.m360.mobile.offline.data.api.ApiOfflineAttempt
import com.m360.mobile.offline.data.api.ApiOfflineCourseElement
import com.m360.mobile.offline.data.api.ApiOfflineTimeLog
import com.m360.mobile.scorm.core.entity.ScormAttempt
import com.m360.mobile.util.toIso8601String

/**
 * Builds the offline upload payload; a non-null scormAttempt marks it as Rustici and supplies
 * score, shared data, objectives and activities, which stay null otherwise.
 */
internal fun Attempt.toApi(scormAttempt: ScormAttempt?): ApiOfflineAttempt = ApiOfflineAttempt(
    userId = this@toApi.authorId.raw,
    courseId = this@toApi.context.courseId.raw,
    context = this@toApi.context.toApi(),
    options = this@toApi.options.toApi(),
    responses = ApiOfflineAnswerMapper().let { mapper -> this@toApi.answers.mapNotNull { mapper.toApiObject(it) } },
    timeLogs = this@toApi.offlineTimeLogs.toApiOfflineTimeLogs(),
    elements = this@toApi.elements.map { ApiOfflineCourseElement(it.id.raw, ApiOfflineCourseElement.Type.valueOf(it.type.raw)) },
    language = this@toApi.language,
    isRustici = scormAttempt != null,
    score = scormAttempt?.score,
    sharedData = scormAttempt?.sharedData,
    sharedObjectives = scormAttempt?.sharedObjectives,
    activities = scormAttempt?.activities
)

/**
 * Time logs whose start and end format to the same ISO-8601 string are dropped, so zero-length
 * logs are never uploaded.
 */
private fun List<Attempt.TimeLog>.toApiOfflineTimeLogs(): List<ApiOfflineTimeLog> = asSequence()
    .map { ApiOfflineTimeLog(it.startedAt.toIso8601String(), it.endedAt.toIso8601String()) }
    .filter { it.started != it.ended }
    .toList()

private fun AttemptOptions.toApi() = ApiAttemptOptions(
    showCorrection = this@toApi.showCorrection.toApi(),
    showForum = this@toApi.showForum.toApi(),
    blockPrematureExit = this@toApi.blockPrematureExit,
    answerOpenQuestions = this@toApi.answerOpenQuestions,
    minTime = this@toApi.minTime.inWholeSeconds,
    maxTime = if(this@toApi.maxTime.isInfinite()) null else this@toApi.maxTime.inWholeSeconds,
    minScore = this@toApi.minScore
)

/**
 * Exhaustive when, so a new ShowCorrection value fails to compile until it is mapped.
 */
private fun AttemptOptions.ShowCorrection.toApi(): ApiAttemptOptions.ShowCorrection = when (this) {
    AttemptOptions.ShowCorrection.Never -> ApiAttemptOptions.ShowCorrection.never
    AttemptOptions.ShowCorrection.OnAnswer -> ApiAttemptOptions.ShowCorrection.onAnswer
    AttemptOptions.ShowCorrection.OnCompletion -> ApiAttemptOptions.ShowCorrection.onCompletion
    AttemptOptions.ShowCorrection.OnSuccess -> ApiAttemptOptions.ShowCorrection.onSuccess
}

/**
 * Exhaustive when, so a new ShowForum value fails to compile until it is mapped.
 */
private fun AttemptOptions.ShowForum.toApi(): ApiAttemptOptions.ShowForum = when (this) {
    AttemptOptions.ShowForum.Never -> ApiAttemptOptions.ShowForum.never
    AttemptOptions.ShowForum.OnAnswer -> ApiAttemptOptions.ShowForum.onAnswer
    AttemptOptions.ShowForum.OnCompletion -> ApiAttemptOptions.ShowForum.onCompletion
    AttemptOptions.ShowForum.OnSuccess -> ApiAttemptOptions.ShowForum.onSuccess
}
