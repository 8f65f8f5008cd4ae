/*
 * Turns a course, its optional attempt, stats, author and attempt options into the UI models of a
 * course screen. getContentUiModel wraps getCourseUiModel for an unlocked, playable course and
 * decides whether a finished attempt should restart. getCourseUiModel works out SCORM and Rustici
 * status, picks the element list, derives playability and the blocking message, and builds a
 * translation list sorted by display title. Element rows, stats and option chips come from private
 * mappers, and all texts and icons are resolved by key through Strings and Drawables.
 */
package com.m360.mobile.player.course.ui

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.CourseElementType.POLL
import com.m360.mobile.course.core.entity.CourseElementType.QUESTION
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.isRusticiCourse
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.mobile.course.ui.mapper.toIcon
import com.m360.mobile.design.Colors
import com.m360.mobile.design.CourseElementUiModel
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.design.ModuleUiModel.Course.Module.UnplayableMessage
import com.m360.mobile.design.OptionChipUiModel
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.log.report
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import kotlin.math.roundToInt
import kotlin.time.Duration

/**
 * Holds only the injected factories and label mapper and keeps no other state, so repeated calls
 * with the same input give the same models.
 */
class CourseUiModelMapper(
    private val courseImageFactory: CourseImageFactory,
    private val userImageFactory: UserImageFactory,
    private val externalContentLabelMapper: ExternalContentLabelMapper,
) {

    /**
     * Always passes isLocked = false and isPlayable = true. shouldStartCourse is true only when
     * the attempt is finished and allows retries, so a null attempt gives false and a null
     * attemptId.
     */
    fun getContentUiModel(
        course: Course,
        courseStats: CourseStats?,
        author: User?,
        attempt: Attempt?,
        attemptContext: AttemptContext,
        attemptOptions: AttemptOptions?,
        isInOnlineSessionContext: Boolean,
        isCourseDownloadable: Boolean,
        isCourseDownloaded: Boolean,
        language: String,
    ) = CourseUiModel.Content(
        attemptId = attempt?.id,
        attemptContext = attemptContext,
        course = getCourseUiModel(
            course = course,
            courseStats = courseStats,
            author = author,
            attempt = attempt,
            attemptOptions = attemptOptions,
            isInOnlineSessionContext = isInOnlineSessionContext,
            isLocked = false,
            isPlayable = true,
            isCourseDownloadable = isCourseDownloadable,
            isCourseDownloaded = isCourseDownloaded,
            language = language,
        ),
        shouldStartCourse = attempt?.isFinished == true && attempt.options.isRetryEnabled,
    )

    /**
     * Treats the receiver as a string key. When Strings.get throws IllegalStateException, the
     * error is reported and the raw text is shown instead, so a language code with no string, such
     * as "xx", displays as "xx".
     */
    private fun String.displayed() = try {
        Strings.get(this)
    } catch (e: IllegalStateException) {
        report(e)
        this
    }

    fun getCourseUiModel(
        course: Course,
        courseStats: CourseStats?,
        author: User?,
        attempt: Attempt?,
        attemptOptions: AttemptOptions?,
        isInOnlineSessionContext: Boolean,
        isLocked: Boolean,
        isPlayable: Boolean,
        isCourseDownloadable: Boolean,
        isCourseDownloaded: Boolean,
        language: String,
    ): ModuleUiModel.Course {
        // A portrait is looked up only when the author has an id. Otherwise it stays null, and
        // authorImages becomes an empty list.
        val portrait = author?.id?.let { userImageFactory.getPortrait(it) }
        // A blank description becomes null, which also turns off isDescriptionAvailable below.
        val description = course.description.takeUnless { it.isBlank() }
        // Elvis binds tighter than ||, so this reads as (legacy SCORM attempt, or false when there
        // is no attempt) or course.isScorm.
        val isScorm = attempt?.isLegacyScorm ?: false || course.isScorm
        // A null attempt counts as not legacy SCORM, so a Rustici course with no attempt is
        // treated as Rustici.
        val isRustici = attempt?.isLegacyScorm != true && course.isRusticiCourse
        // A SCORM attempt recorded in a language other than the requested one is ignored in favour
        // of course.elements. Otherwise the attempt's elements are used, falling back to
        // course.elements when they are null.
        val courseElementSummaries = if (attempt != null) {
            if (isScorm && attempt.language != language) {
                null
            } else {
                attempt.elements
            }
                ?: course.elements
        } else {
            course.elements
        }

        val isScormUnplayable = isScorm && !course.isScormMobileFriendly
        val isRusticiUnplayable = isRustici && !course.isScormMobileFriendly
        // A course that is not mobile friendly gets the unplayable-SCORM message even when it is
        // also locked, because that check comes first in getUnplayableMessage.
        val unplayableMessage = getUnplayableMessage(
            isScormUnplayable || isRusticiUnplayable,
            isLocked,
        )
        val isCoursePlayable = !isLocked &&
            !isScormUnplayable &&
            !isRusticiUnplayable

        // A course that cannot be played shows no elements from the summaries. mapElements can
        // still return its single media element when standardLearningContentMediaId is set,
        // because that check ignores the list.
        val uiSummaries = if (isCoursePlayable) {
            courseElementSummaries
        } else {
            null
        }.orEmpty()

        // Codes are grouped by the part before "_". A lone code takes its title from that prefix:
        // "fr_FR" becomes (title of "fr", "fr_FR"). In larger groups the lambda parameter shadows
        // the key, so each full code gives its own title: "en_US" and "en_GB" are looked up
        // separately. The resulting pairs are sorted by title.
        val languages = course.languages
            .groupBy { it.split("_").first() }
            .map { (languageCode, languageCodes) ->
                if (languageCodes.size == 1) {
                    languageCodes.map { languageCode.displayed() to it }
                } else {
                    languageCodes.map { languageCode -> languageCode.displayed() to languageCode }
                }
            }
            .flatten()
            .sortedBy { (languageTitle, _) -> languageTitle }

        // Uses the title of the matching translation. If the current language is not among
        // course.languages, it falls back to displaying the raw code.
        val currentLanguageTitle = languages.firstOrNull { (_, languageCode) ->
            languageCode == course.currentLanguage
        }?.first ?: course.currentLanguage.displayed()

        // The title loses one trailing newline. The description is offered only when there is no
        // blocking message, and offline play needs a downloadable course outside an online
        // session.
        return ModuleUiModel.Course(
            moduleUiModel = ModuleUiModel.Course.Module(
                image = courseImageFactory.getImage(course.id),
                title = course.name.removeSuffix("\n"),
                authorName = author?.name ?: "",
                authorImages = listOfNotNull(portrait),
                options = attemptOptions?.mapToUiModel() ?: emptyList(),
                isDescriptionAvailable = description != null && unplayableMessage == null,
                unplayableMessage = unplayableMessage,
            ),
            authorImage = portrait,
            description = description,
            externalContentLabelResId = course.externalContent?.externalPlatform
                ?.let(externalContentLabelMapper::map),
            externalContentUrl = course.externalContent?.launchUrl,
            externalContentPlatform = course.externalContent?.externalPlatform,
            elements = mapElements(
                courseElementSummaries = uiSummaries,
                attempt = attempt,
                course = course,
                isScorm = isScorm,
            ),
            stats = courseStats?.mapToUiModel(),
            canBePlayedOffline = isCourseDownloadable && !isInOnlineSessionContext,
            isRusticiCourse = isRustici,
            isScorm = isScorm,
            canBeStarted = isCoursePlayable,
            courseLanguage = currentLanguageTitle,
            shouldShowTranslations = mapShouldShowTranslations(attempt, course, isCourseDownloaded, isPlayable),
            courseTranslations = languages,
            courseId = course.id.raw,
            attemptId = attempt?.id?.raw,
        )
    }

    /**
     * Returns null when the course is neither unplayable SCORM nor locked, which leaves the
     * description visible.
     */
    private fun getUnplayableMessage(unplayableScorm: Boolean, isLocked: Boolean) = if (unplayableScorm) {
        UnplayableMessage(
            Strings.get("unplayable_scorm_title"),
            Strings.get("unplayable_scorm_text"),
        )
    } else if (isLocked) {
        UnplayableMessage(
            Strings.get("locked_course_title"),
            Strings.get("locked_course_text"),
        )
    } else {
        null
    }

    private fun mapElements(
        courseElementSummaries: List<CourseElementSummary>,
        attempt: Attempt?,
        course: Course,
        isScorm: Boolean,
    ): List<CourseElementUiModel> {
        // A course with a standard learning content media id returns early with one media element,
        // and the summaries are not used.
        val lastAnsweredElementIndex = if (course.standardLearningContentMediaId != null) {
            return listOf(createRusticiElement(course))
        } else {
            // Gives -1 when there is no attempt or the last played id is not in the list, and then
            // only element 0 becomes clickable.
            courseElementSummaries.indexOfFirst {
                it.id == attempt?.lastPlayedElementId
            }.let {
                // An unanswered question or poll does not count as done
                if (it >= 0 &&
                    courseElementSummaries[it].type in listOf(
                        QUESTION,
                        POLL,
                    ) &&
                    attempt?.answers?.firstOrNull { answer -> answer.courseElementId == courseElementSummaries[it].id } == null
                ) {
                    // Steps back one place. For example, if the last played element at index 3 is
                    // an unanswered QUESTION, the result is 2, so element 3 is shown as new rather
                    // than finished.
                    it - 1
                } else {
                    it
                }
            }
        }

        // With lastAnsweredElementIndex = 2, elements 0 to 2 are finished, 3 is new, and 4 onward
        // cannot be clicked. A finished attempt marks every element as finished.
        return courseElementSummaries.mapIndexed { index, it ->
            val isFinished = attempt?.isFinished == true || lastAnsweredElementIndex >= index
            val isNew = index == lastAnsweredElementIndex + 1
            CourseElementUiModel(
                id = it.id.raw,
                icon = if (isFinished) {
                    // The finished icon takes priority over the SCORM icon, which takes priority
                    // over the element type's own icon.
                    Drawables.getRes("ic_course_element_finished")
                } else if (isScorm) {
                    Drawables.getRes("ic_course_element_scorm")
                } else {
                    it.type.toIcon()
                },
                title = it.name.orEmpty().removeSuffix("\n"),
                type = it.type.raw,
                courseId = course.id.raw,
                isClickable = isFinished || isNew,
            )
        }
    }

    /**
     * Only called once standardLearningContentMediaId is known to be non-null. The element is
     * always clickable.
     */
    private fun createRusticiElement(course: Course) = CourseElementUiModel(
        id = course.standardLearningContentMediaId.orEmpty(),
        icon = CourseElementType.MEDIA.toIcon(),
        title = Strings.get("course_content"),
        type = CourseElementType.MEDIA.raw,
        courseId = course.id.raw,
        isClickable = true,
    )

    /**
     * medianTime is truncated to Int and read as milliseconds by toTimeString. success is rounded
     * to a percent text, so 87.6 becomes "88%".
     */
    private fun CourseStats.mapToUiModel() = ModuleUiModel.Course.Stats(
        time = medianTime?.toInt()?.toTimeString(),
        medianScore = success?.roundToInt()?.let { "${it}%" },
    )

    /**
     * Translations show only when there are two or more languages, the course is not downloaded
     * and it is playable. A Rustici course also needs no attempt.
     */
    private fun mapShouldShowTranslations(attempt: Attempt?, course: Course, isCourseDownloaded: Boolean, isPlayable: Boolean) = course.languages.size > 1 &&
        !isCourseDownloaded &&
        isPlayable &&
        (!course.isRusticiCourse || (course.isRusticiCourse && attempt == null))

    /**
     * Hours and leftover minutes come from milliseconds: 5_400_000 gives "01:30". Any value whose
     * minute part is zero, including exact hours, uses the seconds template with total seconds, so
     * 45_000 gives 45.
     */
    private fun Int.toTimeString(): String {
        val hours = this / 3_600_000
        val minutes = this % 3_600_000 / 60_000
        return if (minutes > 0) {
            "${hours.twoDigits()}:${minutes.twoDigits()}"
        } else {
            Strings.format("seconds_template", (this / 1000))
        }
    }

    /**
     * Pads values below 10 with a leading zero. Larger values are left unchanged, so 123 hours
     * stays "123".
     */
    private fun Int.twoDigits() = (if (this < 10) "0" else "") + this

    /**
     * Chips appear in a fixed order: minimum score, remaining attempts, minimum time, maximum
     * time. Absent options are dropped by filterNotNull. A minimum score only shows when above
     * zero, so 79.6 renders as bold "80" followed by "%".
     */
    private fun AttemptOptions.mapToUiModel() = listOf(
        minScore?.takeIf { it > 0 }?.let {
            OptionChipUiModel(
                icon = Drawables.getRes("ic_trophy"),
                boldText = it.roundToInt().toString(),
                normalText = "%",
                accessibilityIdentifier = "minScore${it.roundToInt()}",
            )
        },
        remainingAttempts?.let {
            // Zero remaining attempts gives an error-tinted chip with no bold count. Any other
            // count shows bold, followed by the pluralised label.
            when (it) {
                0 -> OptionChipUiModel(
                    normalText = Strings.get("zero_remaining_attempts"),
                    tint = Colors.error,
                    accessibilityIdentifier = "remainingAttempts0",
                )

                else -> OptionChipUiModel(
                    boldText = it.toString(),
                    normalText = " " + Strings.get("remaining_attempts", it),
                    accessibilityIdentifier = "remainingAttempts$it",
                )
            }
        },
        minTime.takeIf { it > Duration.ZERO }?.let {
            OptionChipUiModel(
                icon = Drawables.getRes("ic_clock"),
                normalText = Strings.format(
                    "min_time_option_prefix",
                    TimeToTextMapper().getTimeString(it),
                ),
                accessibilityIdentifier = "minTime$it",
            )
        },
        maxTime.takeIf { it < Duration.INFINITE }?.let {
            OptionChipUiModel(
                icon = Drawables.getRes("ic_clock"),
                normalText = Strings.format(
                    "max_time_option_prefix",
                    TimeToTextMapper().getTimeString(it),
                ),
                accessibilityIdentifier = "maxTime$it",
            )
        },
    ).filterNotNull()
}
