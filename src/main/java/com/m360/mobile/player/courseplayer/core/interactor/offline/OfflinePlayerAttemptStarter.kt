/*
 * Starts a course-player attempt while offline, using only locally stored data. The start entry
 * point first resolves the attempt context and options from cache, then asks whether the course is
 * a Rustici one. Rustici courses get an attempt built from the user's stored Rustici registration.
 * Other courses reuse a cached attempt, reuse the newest unfinished offline attempt, or create and
 * store a new one. The chosen attempt's elements are then loaded and mapped into a PlayerAttempt,
 * which is rejected unless its options allow offline mode. Failures travel on the second side of
 * Either, and thrown exceptions are caught and wrapped as Failure.
 */
package com.m360.mobile.player.courseplayer.core.interactor.offline

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.course.core.boundary.CourseElementRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementSummary
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseplayer.core.entity.PlayerAttempt
import com.m360.mobile.player.courseplayer.core.interactor.helper.OfflineNotAllowedException
import com.m360.mobile.player.courseplayer.core.interactor.helper.PlayerAttemptStarter
import com.m360.mobile.player.courseplayer.data.mapper.toPlayerAttempt
import com.m360.mobile.rustici.core.entity.RusticiCourse
import com.m360.mobile.rustici.core.interactor.RusticiCourseChecker
import com.m360.mobile.rustici.data.OfflineRusticiRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.combine
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.randomUuid
import kotlin.time.Duration

/**
 * Holds no mutable state, only repositories, and most reads pass an infinite duration.
 */
class OfflinePlayerAttemptStarter(
    private val rusticiCourseChecker: RusticiCourseChecker,
    private val accountRepository: AccountRepository,
    private val attemptRepository: AttemptRepository,
    private val courseRepository: CourseRepository,
    private val localeRepository: LocaleRepository,
    private val offlineRusticiRepository: OfflineRusticiRepository,
    private val courseElementRepository: CourseElementRepository,
    private val courseContextRepository: CourseContextRepository,
) : PlayerAttemptStarter {

    /**
     * Returns the PlayerAttempt on the first side or the error on the second. The Rustici check
     * and the Rustici path use the caller's attemptContext, while the regular path uses the
     * resolved context.
     */
    override suspend fun start(
        userId: Id<IUser>,
        attemptId: Id<IAttempt>?,
        attemptContext: AttemptContext
    ): Either<PlayerAttempt, Throwable> {
        // If the course context cannot be read, the given context is used unchanged.
        val context = attemptContext.getAttemptContextWithData()

        // Cached options take priority, and defaults apply only when the cached read fails or
        // returns nothing.
        val options = getCachedAttemptOptions(context) ?: defaultOptions(context)

        // Only attempts created offline can be looked up in the local cache
        val expectedAttemptId: Id<IAttempt>? = when {
            // Ids built by createOfflineAttempt carry this prefix. An id without it, or a null id,
            // becomes null, so getSpecifiedAttempt fails and the search for an unfinished offline
            // attempt runs instead.
            attemptId?.raw?.startsWith("offline_") == true -> {
                attemptId
            }

            else -> null
        }

        // A failed Rustici check returns its error directly. Only a successful false yields null,
        // and that null makes the elvis run the regular attempt path.
        return when (val isRusticiCourse = checkIsRusticiCourse(attemptContext)) {
            is Either.First -> when {
                // Rustici attempts are built from the original context and the options resolved
                // above.
                isRusticiCourse.value -> {
                    getRusticiPlayerAttempt(attemptContext, options)
                }

                else -> null
            }

            is Either.Second -> Either.second(isRusticiCourse.value)
        } ?: run {
            // The fallback chain tries the cached attempt with the given id, then the newest
            // matching unfinished offline attempt, then a newly stored attempt. Any failure at one
            // step, including a repository error, moves on to the next step, and only
            // createAttempt's error propagates.
            when (val specifiedAttempt = getSpecifiedAttempt(expectedAttemptId)) {
                is Either.First -> Success(specifiedAttempt.value)
                is Either.Second -> getNotFinishedOfflineAttempt(userId, context)
            }.let { offlineAttempt ->
                when (offlineAttempt) {
                    is Either.First -> Success(offlineAttempt.value)
                    is Either.Second -> createAttempt(userId, context, options)
                }
            }.let { attempt ->
                when (attempt) {
                    is Either.First -> {
                        // Loads the full element for each summary in the attempt, and a failure
                        // there fails the whole start.
                        fetchCourseElements(attempt.value.elements).let { elements ->
                            when (elements) {
                                is Either.First -> Either.first<Pair<Attempt, Map<Id<ICourseElement>, CourseElement>>, Throwable>(attempt.value to elements.value)
                                is Either.Second -> Either.second(elements.value)
                            }
                        }
                    }

                    is Either.Second -> Either.second<Pair<Attempt, Map<Id<ICourseElement>, CourseElement>>, Throwable>(attempt.value)
                }
            }.let { attemptWithElements ->
                when (attemptWithElements) {
                    is Either.First -> try {
                        // Mapping and checkOfflineModeSupport can throw, for example
                        // OfflineNotAllowedException, and the try turns that into Failure.
                        attemptWithElements.value.let {
                            Success(it.first.toPlayerAttempt(it.second).checkOfflineModeSupport())
                        }
                    } catch (e: Throwable) {
                        Failure(e)
                    }

                    is Either.Second -> Either.second(attemptWithElements.value)
                }
            }
        }
    }

    /**
     * Looks up the stored course context for this context, and on success its attemptContext
     * replaces the receiver.
     */
    private suspend fun AttemptContext.getAttemptContextWithData(): AttemptContext =
        courseContextRepository
            .getCourseContext(this, Duration.INFINITE)
            .let { courseContext ->
                when (courseContext) {
                    is Either.First -> Either.first<AttemptContext, Throwable>(courseContext.value.attemptContext)
                    is Either.Second -> Either.second(courseContext.value)
                }
            }.getOrDefault(this)

    /**
     * getOrNull turns a failed read into null so the caller can fall back to defaults.
     */
    private suspend fun getCachedAttemptOptions(attemptContext: AttemptContext): AttemptOptions? =
        attemptRepository.getAttemptOptions(attemptContext, Duration.INFINITE).getOrNull()

    private suspend fun checkIsRusticiCourse(attemptContext: AttemptContext): Either<Boolean, Throwable> =
        rusticiCourseChecker.execute(attemptContext.courseId, Duration.INFINITE)

    /**
     * The account user, the offline Rustici courses and the course are all read before any result
     * is checked. Errors are reported in the order user, then Rustici courses, then course.
     */
    private suspend fun getRusticiPlayerAttempt(
        uncompleteContext: AttemptContext,
        options: AttemptOptions
    ): Either<PlayerAttempt, Throwable> =
        accountRepository.getAccountUser().let { user ->
            offlineRusticiRepository.getCourses(uncompleteContext.courseId.toId()).let { rusticis ->
                courseRepository.getCourse(uncompleteContext.courseId, Duration.INFINITE).let { course ->
                    when (user) {
                        is Either.Second -> Either.second(user.value)

                        is Either.First -> when (rusticis) {
                            is Either.Second -> Either.second(rusticis.value)

                            is Either.First -> when (course) {
                                is Either.Second -> Either.second(course.value)

                                is Either.First -> {
                                    // Picks the first stored Rustici course whose userId equals
                                    // the account user's id. first throws NoSuchElementException
                                    // when none matches, which becomes Failure.
                                    try {
                                        Success(rusticis.value.first { it.userId == user.value.id })
                                    } catch (e: Throwable) {
                                        Failure(e)
                                    }.let { rustici ->
                                        when (rustici) {
                                            is Either.First -> try {
                                                // The !! on the Rustici attempt id and on the course
                                                // author id throw when either is null, and create's
                                                // fallback throws for a course with no elements. The
                                                // catch turns each of these into Failure. No course
                                                // elements are loaded on this path, so
                                                // toPlayerAttempt gets an empty map.
                                                Success(
                                                    Attempt.create(
                                                        course = course.value,
                                                        rusticiCourse = rustici.value,
                                                        attemptId = rustici.value.attemptId!!,
                                                        options = options,
                                                        uncompleteContext = uncompleteContext,
                                                        authorId = course.value.authorId!!,
                                                        language = localeRepository.currentContentLanguage
                                                    ).toPlayerAttempt(emptyMap()).checkOfflineModeSupport()
                                                )
                                            } catch (e: Throwable) {
                                                Failure(e)
                                            }

                                            is Either.Second -> Either.second(rustici.value)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Builds an Attempt for a Rustici course, taking its id from the stored Rustici course, its
     * elements and name from the course, and its engine from the Rustici registrationId.
     * Timestamp.now() is read twice, so the two timestamps are separate reads.
     */
    private fun Attempt.Companion.create(
        attemptId: Id<IAttempt>,
        course: Course,
        rusticiCourse: RusticiCourse,
        options: AttemptOptions,
        uncompleteContext: AttemptContext,
        authorId: Id<IUser>,
        language: String,
    ): Attempt {
        return Attempt(
            attemptId,
            Timestamp.now(),
            null,
            authorId,
            uncompleteContext,
            options,
            course.elements,
            rusticiCourse.standardLearningContentMediaId.ifEmpty {
                // An empty media id on the Rustici course falls back to the raw id of the course's
                // first element.
                course.getLegacyStandardLearningContentMediaId()
            },
            50,
            null,
            emptyList(),
            null,
            null,
            emptyList(),
            false,
            false,
            Timestamp.now(),
            language,
            Attempt.RusticiEngine(rusticiCourse.registrationId),
            course.name,
            false,
            null,
        )
    }

    /**
     * Throws NoSuchElementException when the course has no elements.
     */
    private fun Course.getLegacyStandardLearningContentMediaId(): String =
        elements.firstOrNull()?.id?.raw ?: throw NoSuchElementException()

    /**
     * A null id yields Failure, so start moves on to searching the cached attempts.
     */
    private suspend fun getSpecifiedAttempt(attemptId: Id<IAttempt>?): Either<Attempt, Throwable> {
        val attemptRequest = when {
            attemptId != null -> attemptRepository.getCachedAttempt(attemptId)
            else -> Failure(NoSuchElementException())
        }
        return attemptRequest
    }

    /**
     * Keeps only cached attempts that are offline, have no result, are not finished and have a
     * context equal to the given one, then picks the latest modifiedAt. For example, if two
     * attempts match with modifiedAt t1 and a later t2, the t2 attempt is returned. No match
     * throws NoSuchElementException, which is wrapped as Failure, and a failed cache read is
     * passed through.
     */
    private suspend fun getNotFinishedOfflineAttempt(
        userId: Id<IUser>,
        attemptContext: AttemptContext,
    ): Either<Attempt, Throwable> =
        attemptRepository.getCachedAttempts(userId).let { allAttemptsEither ->
            when (allAttemptsEither) {
                is Either.First -> try {
                    Success(
                        allAttemptsEither.value
                            .asSequence()
                            .filter { it.isOffline && it.result == null && !it.isFinished && it.context == attemptContext }
                            .maxByOrNull { it.modifiedAt }
                            ?: throw NoSuchElementException()
                    )
                } catch (e: Throwable) {
                    Failure(e)
                }

                is Either.Second -> Either.second(allAttemptsEither.value)
            }
        }

    /**
     * Fetches the course for its element summaries and current language, builds an attempt and
     * stores it. If storing fails, the store error is returned and the built attempt is not used.
     */
    private suspend fun createAttempt(
        userId: Id<IUser>,
        attemptContext: AttemptContext,
        attemptOptions: AttemptOptions,
    ): Either<Attempt, Throwable> =
        courseRepository.getCourse(attemptContext.courseId, Duration.INFINITE)
            .let { course ->
                when (course) {
                    is Either.First -> createOfflineAttempt(
                        userId = userId,
                        attemptContext = attemptContext,
                        attemptOptions = attemptOptions,
                        courseElements = course.value.elements,
                        language = course.value.currentLanguage
                    ).let { attempt ->
                        when (val stored = attemptRepository.storeAttempt(attempt)) {
                            is Either.First -> Either.first(attempt)
                            is Either.Second -> Either.second(stored.value)
                        }
                    }

                    is Either.Second -> Either.second(course.value)
                }
            }

    /**
     * The id is "offline_" plus a random UUID, which is the prefix start checks so later starts
     * can find this attempt in the cache. No Rustici engine is set, and the attempt carries the
     * given userId, context, options and element summaries.
     */
    @Suppress("LongParameterList")
    private fun createOfflineAttempt(
        userId: Id<IUser>,
        attemptContext: AttemptContext,
        attemptOptions: AttemptOptions,
        courseElements: List<CourseElementSummary>,
        language: String,
    ): Attempt =
        Id<IAttempt>("offline_" + randomUuid()).let { id ->
            Attempt(
                id,
                Timestamp.now(),
                null,
                userId,
                attemptContext,
                attemptOptions,
                courseElements,
                null,
                0,
                null,
                emptyList(),
                null,
                null,
                emptyList(),
                false,
                false,
                Timestamp.now(),
                language,
                null,
                null,
                false,
                null,
            )
        }

    /**
     * associate is inline, so each element is fetched one after another. If two summaries share an
     * id, the later result is kept. combine merges the per-element results into the single Either
     * returned.
     */
    private suspend fun fetchCourseElements(elements: List<CourseElementSummary>): Either<Map<Id<ICourseElement>, CourseElement>, Throwable> {
        val elementsEither = elements.associate { it.id to fetchCourseElement(it) }
        return elementsEither.combine()
    }

    private suspend fun fetchCourseElement(elementSummary: CourseElementSummary): Either<CourseElement, Throwable> =
        courseElementRepository.getCourseElement(elementSummary.type, elementSummary.id, Duration.INFINITE)

    /**
     * Defaults are permissive: no attempt limit, zero passing score, no minimum time and no
     * maximum time.
     */
    private fun defaultOptions(attemptContext: AttemptContext) = AttemptOptions(
        remainingAttempts = null,
        showCorrection = AttemptOptions.ShowCorrection.OnAnswer,
        showForum = AttemptOptions.ShowForum.OnAnswer,
        blockPrematureExit = false,
        canStartCourse = true,
        answerOpenQuestions = true,
        minTime = Duration.ZERO,
        maxTime = Duration.INFINITE,
        minScore = 0.0,
    )

    /**
     * Throws OfflineNotAllowedException when the options do not support offline mode, and both
     * callers catch it and return Failure.
     */
    private fun PlayerAttempt.checkOfflineModeSupport(): PlayerAttempt =
        when {
            options.isOfflineModeSupported -> this
            else -> throw OfflineNotAllowedException()
        }
}
