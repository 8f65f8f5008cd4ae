/*
 * Loads the ordered element summaries of a course, either from a given attempt or from the course
 * itself, then loads each full element and works out where the learner stands. execute picks the
 * source through fetchElements, which fills an ElementsWithProgress holder. buildSuccessResponse
 * then wraps the full elements and derives an AttemptProgress from the last played element and the
 * closed flag. Repository reads run on the IO dispatcher. A missing element list or any element
 * that cannot be loaded ends in Failure.
 */
package com.m360.android.navigation.player.core.interactor.course.elements

import com.m360.android.core.attempt.core.boundary.AttemptRepository
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.android.core.course.core.boundary.CourseRepository
import com.m360.android.core.course.core.entity.ElementSummary
import com.m360.android.core.courseelement.core.boundary.CourseElementRepository
import com.m360.android.core.courseelement.core.entity.CourseElement
import com.m360.android.core.network.api.ApiErrorException
import com.m360.android.core.utils.Freshness
import com.m360.android.navigation.player.core.entity.AttemptProgress
import com.m360.android.util.logger.e
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * isOffline is fixed at construction and only changes the freshness passed to element reads.
 */
class FetchCourseElementsInteractor(
    private val courseRepository: CourseRepository,
    private val courseElementRepository: CourseElementRepository,
    private val attemptRepository: AttemptRepository,
    private val isOffline: Boolean,
) {

    data class Request(
        val courseId: String,
        val attemptId: String?,
    )

    sealed class Response {

        data class Success(
            val elementsWrapper: CourseElementsWrapper,
            val progress: AttemptProgress,
            val currentAttemptTime: Long,
        ) : Response()

        object Failure : Response()
    }

    suspend fun execute(request: Request): Response {
        val result = fetchElements(request)
        // A null list means the course or attempt was not found, or the attempt load failed. It
        // must fail here because buildSuccessResponse relies on a non-null list for its !!.
        if (result.elements == null) return Response.Failure
        else return buildSuccessResponse(request, result) ?: Response.Failure
    }

    private suspend fun fetchElements(request: Request): ElementsWithProgress {
        val attemptId = request.attemptId
        return if (attemptId != null) {
            // An attempt id takes priority, and the course id is then used only for element
            // lookups.
            fetchElementsFromAttempt(attemptId)
        } else {
            fetchElementsFromCourse(request.courseId)
        }
    }

    private suspend fun fetchElementsFromCourse(courseId: String): ElementsWithProgress {
        val elements = withContext(Dispatchers.IO) {
            courseRepository.getCourse(id = courseId, forceRefresh = false)?.elements
        }
        return ElementsWithProgress(
            elements = elements,
        )
    }

    private suspend fun fetchElementsFromAttempt(attemptId: String): ElementsWithProgress {
        return withContext(Dispatchers.IO) {
            // API errors are logged and treated like a missing attempt. Exceptions of other types
            // are not caught.
            val attempt = try {
                attemptRepository.getAttempt(attemptId, forceRefresh = false)
            } catch (exception: ApiErrorException) {
                e(exception)
                null
            }

            val lastPlayedElementId = attempt?.let { getLastPlayerElementId(it) }
            val isAttemptClosed = attempt?.isClosed ?: false
            // The global time is read even when the attempt failed to load.
            val currentAttemptTime = attemptRepository.getAttemptGlobalTime(attemptId = attemptId)

            ElementsWithProgress(
                elements = attempt?.elements,
                lastPlayedElementId = lastPlayedElementId,
                isAttemptClosed = isAttemptClosed,
                currentAttemptTime = currentAttemptTime,
            )
        }
    }

    private fun getLastPlayerElementId(attempt: Attempt): String? {
        // Falls back to the first element, so an attempt with no recorded position starts at index
        // 0. The result is null only when the attempt has no elements.
        return attempt.lastPlayedElement ?: attempt.elements?.firstOrNull()?.id
    }

    private suspend fun buildSuccessResponse(
        request: Request,
        elementsWithProgress: ElementsWithProgress,
    ): Response {
        val elementsWrapper = buildElementsWrapper(
            request = request,
            elements = elementsWithProgress.elements!!,
        ) ?: return Response.Failure

        val progress = buildAttemptProgress(
            elementsWrapper = elementsWrapper,
            lastPlayedElementId = elementsWithProgress.lastPlayedElementId,
            isAttemptClosed = elementsWithProgress.isAttemptClosed,
        )

        return Response.Success(
            elementsWrapper = elementsWrapper,
            progress = progress,
            currentAttemptTime = elementsWithProgress.currentAttemptTime,
        )
    }

    private suspend fun buildElementsWrapper(
        request: Request,
        elements: List<ElementSummary>,
    ): CourseElementsWrapperImpl? {
        return withContext(Dispatchers.IO) {
            // Gives up as soon as one element cannot be loaded
            val courseElements = buildList(capacity = elements.size) {
                for (element in elements) {
                    // The labeled return leaves the whole withContext block with null, so
                    // buildSuccessResponse returns Failure.
                    val courseElement = getElement(element, request.courseId) ?: return@withContext null
                    add(courseElement)
                }
            }

            // The LinkedHashMap keeps the summary order. A duplicate id keeps its first position
            // but holds the later element.
            val courseElementsMap = LinkedHashMap<String, CourseElement>().apply {
                courseElements.forEach { put(it.id, it) }
            }

            CourseElementsWrapperImpl(
                summarizedElements = elements,
                elementsMap = courseElementsMap,
            )
        }
    }

    /**
     * getOrNull drops the failure details, so the caller only sees null.
     */
    private fun getElement(element: ElementSummary, courseId: String): CourseElement? {
        return courseElementRepository.getCourseElement(
            elementCollection = element.collection,
            elementId = element.id,
            courseId = courseId,
            freshness = if (isOffline) Freshness.ANY else Freshness.DEFAULT,
        ).getOrNull()
    }

    private fun buildAttemptProgress(
        elementsWrapper: CourseElementsWrapperImpl,
        lastPlayedElementId: String?,
        isAttemptClosed: Boolean,
    ): AttemptProgress {
        // The index is -1 when there is no last played id, which is always the case on the course
        // path, or when the wrapper yields no index. With 5 elements and last played index 2, a
        // closed attempt gives maxReachedIndex 4, while an open one gives 2.
        val lastPlayedIndex = lastPlayedElementId?.let(elementsWrapper::getElementIndex) ?: -1
        val elementsNumber = elementsWrapper.elementsNumber
        return AttemptProgress(
            currentIndex = lastPlayedIndex,
            itemsNumber = elementsNumber,
            maxReachedIndex = if (isAttemptClosed) elementsNumber - 1 else lastPlayedIndex,
        )
    }

    /**
     * The defaults match the course path: no last played element, an open attempt and a time of 0.
     */
    private data class ElementsWithProgress(
        val elements: List<ElementSummary>? = null,
        val lastPlayedElementId: String? = null,
        val isAttemptClosed: Boolean = false,
        val currentAttemptTime: Long = 0L,
    )
}
