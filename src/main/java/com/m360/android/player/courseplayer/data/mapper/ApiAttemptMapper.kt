/*
 * Builds the course player's AttemptEntity from an ApiAttempt, a lookup of course elements by id
 * and an optional program Module. The attempt mode is worked out first from the module's mode and
 * the attempt's result, and that mode then decides which element counts as last played. Limits
 * come from the module's durations, turned from seconds into millis, and its minimum score. Each
 * element the attempt lists is looked up in the map and converted by its type, with questions
 * dispatched on their question type. The small enum converters at the end translate API enums one
 * to one.
 */
package com.m360.android.player.courseplayer.data.mapper

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.data.api.entity.ApiAttempt
import com.m360.android.core.courseelement.core.entity.ApiOpenModeType
import com.m360.android.core.courseelement.core.entity.ApiQuestionType
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.courseelement.core.entity.Media
import com.m360.android.core.courseelement.core.entity.Question
import com.m360.android.core.courseelement.core.entity.Sheet
import com.m360.mobile.program.core.entity.ApiCourseMode
import com.m360.mobile.program.core.entity.Module
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import com.m360.android.player.courseplayer.core.entity.AttemptLimits
import com.m360.android.player.courseplayer.core.entity.AttemptMode

/**
 * Factor used by limits to turn module durations from seconds into milliseconds.
 */
const val MILLIS_IN_SECOND = 1_000L

/**
 * A missing globalTime or progress becomes 0, while a missing result stays null. Elements the map
 * can't resolve are dropped, not kept as placeholders.
 */
internal fun ApiAttempt.mapToEntity(
    courseElementMap: Map<String, CourseElement>,
    programModule: Module?,
): AttemptEntity {
    // The mode has to be computed before the entity is built, because mapLastPlayedElementId needs
    // it to decide on its fallback.
    val attemptMode = programModule.calculateAttemptMode(result)
    return AttemptEntity(
        id = id,
        courseId = course,
        programId = program,
        userId = author,
        mode = attemptMode,
        limits = programModule.limits,
        elements = mapCourseElements(courseElementMap),
        lastPlayedElementId = mapLastPlayedElementId(attemptMode),
        spentTime = globalTime ?: 0L,
        progress = progress ?: 0,
        result = result?.toEntity(),
    )
}

/**
 * Any non-null result wins over the module and always gives a replay mode, even for a null module,
 * which then yields Revision. Example: a TRAINING module with result WAIT gives
 * UnsuccessfulTrainingRevision, while no result and a null module give Learning.
 */
internal fun Module?.calculateAttemptMode(result: ApiModuleResult?): AttemptMode {
    return when {
        // let runs on a possibly null mode, so a null module or mode compares unequal to TRAINING
        // and counts as not training.
        result != null -> this?.mode.let { mapReplayMode(wasTraining = it == ApiCourseMode.TRAINING, result = result) }
        this == null -> AttemptMode.Learning
        else -> mode.map()
    }
}

/**
 * Only a training run ending in RETRY or WAIT is an unsuccessful training revision. FAILED,
 * SUCCESS or any other result, even in training, maps to Revision.
 */
internal fun mapReplayMode(wasTraining: Boolean, result: ApiModuleResult): AttemptMode =
    if (wasTraining && (result == ApiModuleResult.RETRY || result == ApiModuleResult.WAIT)) AttemptMode.UnsuccessfulTrainingRevision else AttemptMode.Revision

/**
 * Keeps the attempt's element order. An element is skipped when its id is missing from the map or
 * when its type converts to null. The module-level name is passed only when customNameInModule is
 * set.
 */
private fun ApiAttempt.mapCourseElements(courseElementMap: Map<String, CourseElement>): List<CourseElementEntity> {
    return elements.asSequence()
        .mapNotNull { courseElement ->
            courseElementMap[courseElement.id]?.let { element ->
                element.mapToEntity(moduleName = courseElement.name.takeIf { courseElement.customNameInModule })
            }
        }
        .toList()
}

/**
 * This will check for the last played element from the api.
 * If the mode is not active and the last played element returns null,
 * the fallback is the last element of the module.
 */
private fun ApiAttempt.mapLastPlayedElementId(mode: AttemptMode) = if (!mode.isActive && lastPlayedElement == null) {
    // With no elements at all, the fallback is null.
    elements.lastOrNull()?.id
} else {
    lastPlayedElement
}

/**
 * Returns null for a null receiver or for any element that isn't a Sheet, Media or Question. Only
 * Media uses moduleName, where it overrides the element's own name; Sheet ignores it.
 */
internal fun CourseElement?.mapToEntity(moduleName: String? = null): CourseElementEntity? {
    return when (this) {
        is Sheet -> CourseElementEntity.Sheet(
            id = id,
            title = name,
            htmlBody = body,
            linkedMediaId = linkedMedia,
        )

        is Media -> CourseElementEntity.MediaElement(
            id = id,
            title = moduleName ?: name,
            mediaType = mediaType.toMediaType(),
        )

        is Question -> mapToEntity()

        else -> null
    }
}

/**
 * SINGLE_SELECTION, MULTIPLE_CHOICES and POLL_MC share one mapping, and any type not listed here
 * becomes Other. In every variant a null name becomes an empty question string.
 */
internal fun Question.mapToEntity(): CourseElementEntity.Question = when (questionType) {
    ApiQuestionType.TRUE_FALSE -> mapTrueFalse()
    ApiQuestionType.LINKER -> mapLinker()
    ApiQuestionType.GAP -> mapFillTheGap()
    ApiQuestionType.SINGLE_SELECTION, ApiQuestionType.MULTIPLE_CHOICES, ApiQuestionType.POLL_MC -> mapMultipleChoices()
    ApiQuestionType.ORDER -> mapOrder()
    ApiQuestionType.AREA -> mapArea()
    ApiQuestionType.SCREENCAST_DEMO -> mapScreencast()
    ApiQuestionType.VIDEO_PITCH -> mapToVideoPitchEntity()
    ApiQuestionType.OPEN, ApiQuestionType.POLL_OPEN -> mapToOpen()
    else -> mapOther()
}

private fun Question.mapOther() =
    CourseElementEntity.Question.Other(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
    )

private fun Question.mapFillTheGap() =
    CourseElementEntity.Question.FillTheGaps(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
        htmlText = gapText.orEmpty(),
    )

/**
 * The two linker lists are kept as a pair, first list first.
 */
private fun Question.mapLinker() =
    CourseElementEntity.Question.Linker(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
        items = firstLinkerList to secondLinkerList,
    )

private fun Question.mapTrueFalse() =
    CourseElementEntity.Question.TrueFalse(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
    )

/**
 * Only POLL_MC is tagged POLL, and only SINGLE_SELECTION allows a single selected answer. Choices
 * are shuffled unless isOrder is set.
 */
private fun Question.mapMultipleChoices() =
    CourseElementEntity.Question.MultipleChoices(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
        type = if (questionType == ApiQuestionType.POLL_MC) CourseElementEntity.Type.POLL else CourseElementEntity.Type.QUESTION,
        choices = multiChoiceAnswers,
        isSingleSelection = questionType == ApiQuestionType.SINGLE_SELECTION,
        shouldChoicesBeRandomized = isOrder.not(),
    )

private fun Question.mapOrder() =
    CourseElementEntity.Question.Order(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
        items = orderList,
    )

/**
 * An AREA question must carry an image, since the !! throws a NullPointerException when it is
 * null. A missing width or height becomes 1.
 */
private fun Question.mapArea() =
    CourseElementEntity.Question.Area(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
        image = image!!.let { areaImage ->
            CourseElementEntity.Question.Area.Image(
                id = areaImage.id,
                company = areaImage.company,
                extension = areaImage.extension,
                width = areaImage.width?.toInt() ?: 1,
                height = areaImage.height?.toInt() ?: 1,
            )
        },
    )

private fun Question.mapScreencast() =
    CourseElementEntity.Question.Screencast(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
    )

private fun Question.mapToVideoPitchEntity() =
    CourseElementEntity.Question.VideoPitch(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
    )

/**
 * An OPEN or POLL_OPEN question must have a non-null openMode, or the !! throws. Only POLL_OPEN is
 * tagged POLL.
 */
private fun Question.mapToOpen() =
    CourseElementEntity.Question.Open(
        id = id,
        question = name.orEmpty(),
        description = description,
        linkedMediaId = linkedMedia,
        type = if (questionType == ApiQuestionType.POLL_OPEN) CourseElementEntity.Type.POLL else CourseElementEntity.Type.QUESTION,
        openMode = openMode!!.toEntity(),
    )

/**
 * Exhaustive one-to-one mapping, with no else branch.
 */
private fun ApiOpenModeType.toEntity(): CourseElementEntity.Question.Open.OpenMode = when (this) {
    ApiOpenModeType.MEDIAS -> CourseElementEntity.Question.Open.OpenMode.MEDIAS
    ApiOpenModeType.TEXT -> CourseElementEntity.Question.Open.OpenMode.TEXT
    ApiOpenModeType.BOTH -> CourseElementEntity.Question.Open.OpenMode.BOTH
}

/**
 * A module whose mode is null plays as Learning, the same as having no module at all.
 */
private fun ApiCourseMode?.map(): AttemptMode = when (this) {
    null -> AttemptMode.Learning
    ApiCourseMode.LEARNING -> AttemptMode.Learning
    ApiCourseMode.TRAINING -> AttemptMode.Training
    ApiCourseMode.EXAMINATION -> AttemptMode.Examination
    ApiCourseMode.CHALLENGE -> AttemptMode.Challenge
}

/**
 * Mapping the module to the limits. The module has limits defined in seconds, we convert to millis first.
 * For unlimited [maxDuration] (0) we set it to Long.MAX_VALUE.
 * A null module has no limits defined.
 */
internal val Module?.limits: AttemptLimits
    get() = if (this == null) {
        // A null module falls back to the default constructor values of AttemptLimits.
        AttemptLimits()
    } else {
        // Example: a minDuration of 30 seconds gives 30000 ms.
        val minDurationMillis = minDuration * MILLIS_IN_SECOND
        // A null or 0 maxDuration means no limit and becomes Long.MAX_VALUE. Otherwise, for
        // example, 120 becomes 120000 ms.
        val maxDurationMillis = ((maxDuration ?: 0) * MILLIS_IN_SECOND).takeIf { it != 0L } ?: Long.MAX_VALUE
        AttemptLimits(
            minTime = minDurationMillis,
            maxTime = maxDurationMillis,
            minScore = minScoreForSuccess.toInt(),
        )
    }

/**
 * One-to-one translation of each API result into the entity result.
 */
internal fun ApiModuleResult.toEntity(): AttemptEntity.Result = when (this) {
    ApiModuleResult.RETRY -> AttemptEntity.Result.RETRY
    ApiModuleResult.FAILED -> AttemptEntity.Result.FAILED
    ApiModuleResult.WAIT -> AttemptEntity.Result.WAIT
    ApiModuleResult.SUCCESS -> AttemptEntity.Result.SUCCESS
    ApiModuleResult.PROGRAM_ENDED -> AttemptEntity.Result.PROGRAM_ENDED
    ApiModuleResult.FREE_ATTEMPT_MODULE -> AttemptEntity.Result.FREE_ATTEMPT_MODULE
    ApiModuleResult.OFFLINE_ATTEMPT_MODULE_SUCCESS -> AttemptEntity.Result.OFFLINE_ATTEMPT_MODULE_SUCCESS
}
