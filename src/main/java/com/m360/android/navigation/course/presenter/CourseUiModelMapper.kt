/*
 * Turns course domain data (course, author, attempt, stats) into UI models for a course screen and
 * for program modules, and maps download states and download failures to UI states and localized
 * messages. getContentUiModel adapts a CourseToPlay and delegates to getCourseUiModel. That method
 * picks the element list, then mapElements decides per element whether it is finished and
 * clickable from the attempt's last played element. Stats formatting and every error text go
 * through ResourcesRepository or locale-aware formatters, so output depends on the device locale.
 */
package com.m360.android.navigation.course.presenter

import com.m360.android.R
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.course.core.entity.Course
import com.m360.android.core.course.core.entity.CourseToPlay
import com.m360.android.core.course.core.entity.ElementSummary
import com.m360.android.core.course.core.entity.Stats
import com.m360.android.core.course.ui.image.CourseImageFactory
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.mobile.course.ui.mapper.ExternalContentLabelMapper
import com.m360.android.core.user.core.entity.User
import com.m360.android.core.user.ui.image.UserImageFactory
import com.m360.android.design.course.CourseElementUiModel
import com.m360.android.navigation.course.model.CourseUiDownloadState
import com.m360.android.navigation.course.model.CourseUiModel
import com.m360.android.navigation.program.modules.model.ModuleUiModel
import com.m360.android.offline.download.core.CourseDownloadInteractor
import com.m360.android.richtext.RichTextUiModelMapper
import java.text.NumberFormat
import javax.inject.Inject

class CourseUiModelMapper @Inject constructor(
    private val courseImageFactory: CourseImageFactory,
    private val userImageFactory: UserImageFactory,
    private val externalContentLabelMapper: ExternalContentLabelMapper,
    private val resourcesRepository: ResourcesRepository,
    private val richTextUiModelMapper: RichTextUiModelMapper,
) {

    /**
     * A content course is never locked, and it redirects exactly when programIdToRedirectTo is
     * non-null. In that case getCourseUiModel collapses it, with no elements and canBeStarted
     * false.
     */
    fun getContentUiModel(courseToPlay: CourseToPlay): CourseUiModel.Content = getCourseUiModel(
        course = courseToPlay.course,
        author = courseToPlay.author,
        attempt = courseToPlay.attempt,
        isLocked = false,
        sessionId = courseToPlay.programIdToRedirectTo,
        shouldRedirectToSession = courseToPlay.programIdToRedirectTo != null,
        canBePlayedOffline = courseToPlay.canBeOffline,
    ).let(CourseUiModel::Content)

    fun getCourseUiModel(
        course: Course,
        author: User?,
        attempt: Attempt?,
        isLocked: Boolean,
        sessionId: String?,
        shouldRedirectToSession: Boolean,
        canBePlayedOffline: Boolean,
    ): ModuleUiModel.Course {
        // A redirecting or locked course is collapsed. Its element list is replaced by an empty
        // one and it cannot be started.
        val isExpanded = !shouldRedirectToSession && !isLocked
        // When an attempt exists, its element list is used instead of course.elements, even if the
        // two differ.
        val elements = attempt?.elements ?: course.elements
        return ModuleUiModel.Course(
            courseId = course.id,
            image = courseImageFactory.getImage(course.id).apply { withColorPlaceholder = false },
            title = course.name.orEmpty().removeSuffix("\n"),
            authorName = author?.name.orEmpty(),
            authorImage = author?.id?.let(userImageFactory::getPortrait),
            description = course.description?.let(richTextUiModelMapper::map),
            externalContentLabelResId = course.externalContent?.externalPlatform?.let(
                externalContentLabelMapper::map,
            ),
            externalContentUrl = course.externalContent?.url,
            isLocked = isLocked,
            elements = mapElements(
                elements = (if (isExpanded) elements else null).orEmpty(),
                attempt = attempt,
                courseId = course.id,
                isScorm = course.isScorm,
            ),
            stats = course.stats?.let(::mapToUiModel),
            sessionId = sessionId,
            shouldRedirectToSession = shouldRedirectToSession,
            canBePlayedOffline = canBePlayedOffline,
            isScorm = course.isScorm,
            canBeStarted = isExpanded,
        )
    }

    private fun mapElements(
        elements: List<ElementSummary>,
        attempt: Attempt?,
        courseId: String,
        isScorm: Boolean,
    ): List<CourseElementUiModel> {
        // A last played question or poll without a response does not count as played
        val lastPlayedIndex = elements.indexOfFirst { it.id == attempt?.lastPlayedElement }
            .takeIf { index ->
                val lastPlayedElement = elements.getOrNull(index)
                // Looks up the attempt's response for the candidate element. Only questions and
                // polls need one.
                val response = attempt?.responses?.firstOrNull { it.elementId == lastPlayedElement?.id }
                // Because && binds tighter than ||, the index is kept for any non-question,
                // non-poll element, or for a question or poll that has a response. Otherwise it
                // falls back one step. Example: with [sheet, question, media] and an unanswered
                // last-played question at 1, lastPlayedIndex becomes 0. If no element matches
                // lastPlayedElement, the index is -1 and the null collection passes the check, so
                // -1 is kept.
                lastPlayedElement?.collection != CourseElementType.QUESTIONS &&
                    lastPlayedElement?.collection != CourseElementType.POLLS ||
                    (lastPlayedElement?.collection == CourseElementType.QUESTIONS || lastPlayedElement?.collection == CourseElementType.POLLS) &&
                    response != null
            } ?: (elements.indexOfFirst { it.id == attempt?.lastPlayedElement } - 1)
        return elements.mapIndexed { elementIndex, element ->
            val isFinished = lastPlayedIndex >= elementIndex
            // Only the single element right after the last finished one is unlocked for play. With
            // -1, that is element 0.
            val isNextToFinished = elementIndex == lastPlayedIndex + 1
            CourseElementUiModel(
                id = element.id,
                icon = if (isFinished) {
                    // The finished icon overrides both the SCORM icon and the type icon.
                    R.drawable.ic_course_element_finished
                } else {
                    // SCORM courses show one shared icon for all unfinished elements, whatever
                    // their collection.
                    if (isScorm) {
                        R.drawable.ic_course_element_scorm
                    } else {
                        element.collection.getElementIcon()
                    }
                },
                title = element.name.orEmpty().removeSuffix("\n"),
                type = element.collection.toString(),
                courseId = courseId,
                isClickable = isFinished || isNextToFinished,
            )
        }
    }

    /**
     * This is an exhaustive when expression, so a new CourseElementType value will not compile
     * until it gets an icon here.
     */
    private fun CourseElementType.getElementIcon() = when (this) {
        CourseElementType.SHEETS -> R.drawable.ic_course_sheet
        CourseElementType.MEDIAS -> R.drawable.ic_course_media
        CourseElementType.QUESTIONS, CourseElementType.POLLS -> R.drawable.ic_course_question
    }

    /**
     * Both fields stay null when the source value is null.
     */
    private fun mapToUiModel(stats: Stats) = ModuleUiModel.Course.Stats(
        time = stats.medianTime?.toInt()?.toTimeString(),
        medianScore = stats.success?.let { NumberFormat.getPercentInstance().format(it / 100) },
    )

    /**
     * Treats the value as milliseconds. For example, 5,400,000 gives hours 1 and minutes 30, which
     * prints "01:30". 45,000 gives minutes 0, so the seconds template is used with 45.
     */
    private fun Int.toTimeString(): String {
        val hours = this / 1000 / 60 / 60
        val minutes = (this - hours * 1000 * 60 * 60) / 1000 / 60
        return if (minutes > 0) {
            // String.format uses the default locale, so digits may not be ASCII on some locales.
            String.format("%02d:%02d", hours, minutes)
        } else {
            resourcesRepository.getString(R.string.seconds_template, this / 1000)
        }
    }

    fun getDownloadState(
        downloadState: DownloadState,
        isDownloadCancelable: Boolean,
        isInProgram: Boolean,
    ) = when (downloadState) {
        // Inside a program, a downloadable course gets no download control.
        DownloadState.DOWNLOADABLE ->
            if (!isInProgram) CourseUiDownloadState.Downloadable else null
        DownloadState.DOWNLOADED -> CourseUiDownloadState.Downloaded
        DownloadState.DOWNLOADING -> CourseUiDownloadState.Downloading(isDownloadCancelable)
        DownloadState.ERROR_WHILE_DOWNLOADING -> CourseUiDownloadState.Error(getDownloadError())
        // These states show no download UI at all.
        DownloadState.UNKNOWN, DownloadState.NOT_DOWNLOADABLE, DownloadState.ERROR_PATH_REGISTRATION_REQUIRED -> null
    }

    /**
     * Generic failure text, also used for ERROR_WHILE_DOWNLOADING in getDownloadState.
     */
    fun getDownloadError(): String = resourcesRepository.getString(
        R.string.error_occured_while_downloading_course,
    )

    /**
     * Success is not an error and throws IllegalArgumentException, so callers must pass only
     * Failure or NotEnoughSpace.
     */
    fun getDownloadError(errorResponse: CourseDownloadInteractor.Response): String = when (errorResponse) {
        CourseDownloadInteractor.Response.Failure ->
            R.string.error_occured_while_downloading_course
        CourseDownloadInteractor.Response.NotEnoughSpace ->
            R.string.error_storage_insufficient_message
        CourseDownloadInteractor.Response.Success ->
            throw IllegalArgumentException()
    }.let(resourcesRepository::getString)
}
