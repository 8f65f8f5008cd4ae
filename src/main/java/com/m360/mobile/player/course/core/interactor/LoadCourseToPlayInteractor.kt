/*
 * Loads everything the player needs to start a course: the course with its author and stats, the
 * attempt to resume, the attempt options and the content language, or else a redirect to a path.
 * load first asks the course context repository for a context and plays online. If that fails for
 * any reason, it falls back to cached attempts and downloaded paths. Online, a context that
 * differs from the requested one goes through getRedirection, while a matching one goes through
 * getContent. Most outcomes end in loadContent, which also selects the content language in the
 * locale repository as a side effect. A failure that survives both paths is converted, reported
 * and returned as Response.Failure instead of being thrown.
 */
package com.m360.mobile.player.course.core.interactor

import com.m360.mobile.account.core.boundary.AccountRepository
import com.m360.mobile.attempt.core.boundary.AttemptRepository
import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.attempt.core.entity.AttemptOptions
import com.m360.mobile.attempt.core.entity.CourseContext
import com.m360.mobile.attempt.core.entity.IAttempt
import com.m360.mobile.attempt.data.CourseContextRepository
import com.m360.mobile.course.core.boundary.CourseRepository
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.offline.core.boundary.OfflineContentRepository
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.path.core.boundary.PathRepository
import com.m360.mobile.path.core.entity.IPath
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.sharedmode.core.interactor.GetIsCourseDownloadedHelper
import com.m360.mobile.user.core.boundary.UserRepository
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Either
import com.m360.mobile.util.Failure
import com.m360.mobile.util.LocaleRepository
import com.m360.mobile.util.Success
import com.m360.mobile.util.coroutines.Dispatchers
import com.m360.mobile.util.error.M360Error
import com.m360.mobile.util.error.report
import com.m360.mobile.util.error.toM360Error
import com.m360.mobile.util.getOrDefault
import com.m360.mobile.util.getOrNull
import com.m360.mobile.util.getOrThrow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.withContext
import com.m360.mobile.util.flatMapFirst
import com.m360.mobile.util.mapFirst
import com.m360.mobile.util.getOrElse

/**
 * Holds only the injected repositories and no mutable fields, so each call to load works from its
 * request and what the repositories return.
 */
class LoadCourseToPlayInteractor(
	private val courseRepository: CourseRepository,
	private val offlineContentRepository: OfflineContentRepository,
	private val getIsCourseDownloadedHelper: GetIsCourseDownloadedHelper,
	private val accountRepository: AccountRepository,
	private val userRepository: UserRepository,
	private val attemptRepository: AttemptRepository,
	private val courseContextRepository: CourseContextRepository,
	private val pathRepository: PathRepository,
	private val localeRepository: LocaleRepository,
) {
	/**
	 * When shouldRetry is true, no existing attempt id is looked up online, so loadContent falls
	 * back to the latest cached offline attempt for the context, if any.
	 * overrideScormAttemptLanguage is honoured only on the direct online path and offline, because
	 * redirections pass false.
	 */
	data class Request(
		val attemptContext: AttemptContext,
		val shouldRetry: Boolean,
		val overrideScormAttemptLanguage: Boolean
	)

	sealed class Response {
		/**
		 * attempt is null when none was found or when the loaded attempt belongs to another
		 * context. courseStats and attemptOptions are null when fetching them failed.
		 */
		data class Success(
			val course: Course,
			val courseStats: CourseStats?,
			val isCourseDownloadable: Boolean,
			val isCourseDownloaded: Boolean,
			val author: User?,
			val attempt: Attempt?,
			val attemptContext: AttemptContext?,
			val attemptOptions: AttemptOptions?,
		) : Response()

		/**
		 * Built online when the server's path context demands a redirect. Offline, it is built
		 * with mandatoryReplay false when a downloaded path with linear steps contains the course.
		 */
		data class RedirectToPath(
			val pathId: Id<IPath>,
			val mandatoryReplay: Boolean,
		) : Response()

		data class Failure(val error: M360Error) : Response()
	}

	suspend fun load(
		request: Request,
	): Response = withContext(Dispatchers.IO) {
		// Any exception thrown inside loadOnline, including those from getOrThrow, is caught here
		// and turned into the second side. It then triggers the offline fallback exactly like a
		// failed context fetch.
		val onlineResponse =
			courseContextRepository
				.getCourseContext(
					request.attemptContext,
					freshness = 0.milliseconds,
				)
				.flatMapFirst { courseContext ->
					try {
						Success(
							loadOnline(
								attemptContext = request.attemptContext,
								courseContext = courseContext,
								shouldRetry = request.shouldRetry,
								overrideScormAttemptLanguage = request.overrideScormAttemptLanguage,
							)
						)
					} catch (e: Throwable) {
						Failure(e)
					}
				}

		// Fall back to the offline content when the online loading fails
		val response =
			if (onlineResponse is Either.First)
				// Rewraps the online Response so both branches share the type Either<Response,
				// Throwable>. The online error itself is dropped, so only an offline failure gets
				// reported.
				Success(onlineResponse.value)
			else
				loadOffline(request.attemptContext, request.overrideScormAttemptLanguage)

		// Either.Second here always holds the Throwable from loadOffline.
		when (response) {
			is Either.First -> response.value
			is Either.Second ->
				response
					.value
					.toM360Error()
					.also(M360Error::report)
					.let(Response::Failure)
		}
	}

	private suspend fun loadOnline(
		attemptContext: AttemptContext,
		courseContext: CourseContext,
		shouldRetry: Boolean,
		overrideScormAttemptLanguage: Boolean
	): Response {
		// Example: the request asks for a Free context but the server answers with a Path context,
		// so the server's context wins and goes to getRedirection.
		return when (courseContext.attemptContext != attemptContext) {
			true -> getRedirection(courseContext, courseContext.attemptContext)
			false -> getContent(courseContext, shouldRetry, overrideScormAttemptLanguage)
		}
	}

	private suspend fun getRedirection(
		courseContext: CourseContext,
		attemptContext: AttemptContext
	): Response {
		// Challenge, Free and Program all load the server's course and attempt id with the
		// language override off. Path relies on pathContext being present; if it is null, the
		// resulting exception sends load to the offline fallback.
		return when (attemptContext) {
			is AttemptContext.Challenge ->
				loadContent(
					courseId = courseContext.attemptContext.courseId,
					attemptId = courseContext.attemptId,
					attemptContext = courseContext.attemptContext,
					overrideScormAttemptLanguage = false,
				)
			is AttemptContext.Free, is AttemptContext.Program ->
				loadContent(
					courseId = courseContext.attemptContext.courseId,
					attemptId = courseContext.attemptId,
					attemptContext = courseContext.attemptContext,
					overrideScormAttemptLanguage = false,
				)
			is AttemptContext.Path -> redirectToPathOrCourse(
				courseContext.pathContext!!,
				courseContext
			)
		}
	}

	private suspend fun getContent(
		courseContext: CourseContext,
		shouldRetry: Boolean,
		overrideScormAttemptLanguage: Boolean,
	): Response.Success {
		val courseId = courseContext.attemptContext.courseId
		// Lookup order: the context's own attempt id, then the latest free-course attempt (Free
		// contexts only), then the path's latest attempt. Each lookup throws on repository
		// failure, which ends online loading.
		val attemptId = shouldRetry
			.takeUnless { it }
			?.let {
				courseContext.attemptId
					?: getFreeCourseLatestAttemptIdIfNeeded(
						courseId,
						courseContext
					)
					?: getPathLatestAttemptIdIfNeeded(
						courseId,
						courseContext.pathContext
					)
			}
		return loadContent(
			courseId,
			attemptId,
			courseContext.attemptContext,
			overrideScormAttemptLanguage,
		)
	}

	private suspend fun getFreeCourseLatestAttemptIdIfNeeded(
		courseId: Id<ICourse>,
		courseContext: CourseContext,
	): Id<IAttempt>? {
		if (courseContext.attemptContext !is AttemptContext.Free) {
			return null
		}
		// The account user is accepted from cache at any age, while the latest attempt is
		// requested with zero freshness. A missing or failed lookup throws rather than returning
		// null.
		return accountRepository
			.getAccountUser(Duration.INFINITE)
			.flatMapFirst { accountUser ->
				attemptRepository
					.getLatestFreeCourseAttempt(
						accountUser.id,
						courseId,
						freshness = 0.milliseconds,
					)
			}
			.mapFirst(Attempt::id)
			.getOrThrow()
	}

	private suspend fun getPathLatestAttemptIdIfNeeded(
		courseId: Id<ICourse>,
		pathContext: CourseContext.PathContext?,
	): Id<IAttempt>? {
		if (pathContext == null) return null

		// If the user must replay the course, we mustn't use the latest attempt
		if (pathContext.mandatoryReplay) {
			return null
		}

		// The map is keyed by raw course id. A course absent from the map yields null, meaning no
		// attempt to resume.
		return pathRepository
			.getCoursesLatestAttempt(pathContext.pathId.toId())
			.mapFirst { map -> map[courseId.raw]?.let { Id<IAttempt>(it) } }
			.getOrThrow()
	}

	private suspend fun loadContent(
		courseId: Id<ICourse>,
		attemptId: Id<IAttempt>?,
		attemptContext: AttemptContext,
		overrideScormAttemptLanguage: Boolean,
	): Response.Success {
		// A downloaded course is read with infinite freshness and any other with zero freshness.
		// The same value is reused for every fetch below.
		val isCourseDownloaded = getIsCourseDownloadedHelper.isDownloaded(courseId.raw)
		val freshness = if (isCourseDownloaded) Duration.INFINITE else 0.milliseconds
		// Course and author are required and throw on failure. Stats and attempt options degrade
		// to null, while the attempt itself also throws on failure.
		val (loadedCourse, author) = getCourseAndAuthor(courseId, freshness).getOrThrow()
		val courseStats = getCourseStats(courseId, freshness).getOrNull()
		val attempt =
			getAttempt(attemptId, attemptContext, freshness).getOrThrow()
		val attemptOptions = getAttemptOptions(attemptContext, freshness)?.getOrNull()
		// Example: with the override on and a SCORM course, the best language is chosen without
		// the attempt id, so the attempt's language is ignored.
		val attemptForLanguage =
			if (overrideScormAttemptLanguage && loadedCourse.isScorm) null else attempt
		val language = getLanguage(loadedCourse, attemptForLanguage)
		val course = loadedCourse.copy(defaultLanguage = language)
		// Changes the global content language before the downloadability check, which uses the
		// same language.
		localeRepository.selectContentLanguage(language)
		// A failed check counts as downloadable, and a cached answer up to one day old is
		// accepted.
		val isDownloadable = courseRepository
			.checkCourseCanBeOffline(courseId, language, freshness = 1.days)
			.getOrDefault(true)
		return Response.Success(
			course = course,
			courseStats = courseStats,
			isCourseDownloadable = isDownloadable,
			isCourseDownloaded = isCourseDownloaded,
			author = author,
			attempt = attempt,
			attemptContext = attemptContext,
			attemptOptions = attemptOptions,
		)
	}

	/**
	 * Uses the current content language as the preference and keeps the course's own default when
	 * the lookup fails.
	 */
	private suspend fun getLanguage(
		course: Course,
		attempt: Attempt?
	) = courseRepository
		.getCourseBestLang(
			course.id,
			attemptId = attempt?.id,
			preferredLang = localeRepository.currentContentLanguage,
		)
		.getOrNull()
		?: course.defaultLanguage

	/**
	 * Without a redirect, the course is played as a Free context while keeping the path's attempt
	 * id.
	 */
	private suspend fun redirectToPathOrCourse(
		pathContext: CourseContext.PathContext,
		courseContext: CourseContext,
	) =
		if (pathContext.isRedirectionNeeded) {
			Response.RedirectToPath(
				pathId = pathContext.pathId.toId(),
				mandatoryReplay = pathContext.mandatoryReplay,
			)
		} else {
			loadContent(
				courseId = courseContext.attemptContext.courseId,
				attemptId = courseContext.attemptId,
				attemptContext = AttemptContext.Free(
					courseId = courseContext.attemptContext.courseId
				),
				overrideScormAttemptLanguage = false,
			)
		}

	/**
	 * With an id, a loaded attempt whose context differs from the expected one becomes null rather
	 * than an error. Without an id, the latest cached offline attempt is used.
	 */
	private suspend fun getAttempt(
		attemptId: Id<IAttempt>?,
		attemptContext: AttemptContext,
		freshness: Duration,
	): Either<Attempt?, Throwable> = when (attemptId) {
		null -> getOfflineAttempt(attemptContext)
		else -> getAttempt(attemptId, freshness)
			.mapFirst { attempt ->
				attempt.takeIf { attempt.context == attemptContext }
			}
	}

	private suspend fun getCourseAndAuthor(
		courseId: Id<ICourse>,
		freshness: Duration,
	): Either<Pair<Course, User?>, Throwable> {
		val courseEither = courseRepository
			.getCourse(
				courseId = courseId,
				freshness = freshness,
			)

		// A failed author fetch fails the whole pair, even though the course loaded.
		return when (courseEither) {
			is Either.First ->
				getCourseAuthor(courseEither.value, freshness)
					.mapFirst { author ->
						courseEither.value to author
					}

			is Either.Second -> Either.second(courseEither.value)
		}
	}

	private suspend fun getCourseStats(
		courseId: Id<ICourse>,
		freshness: Duration,
	): Either<CourseStats?, Throwable> =
		courseRepository.getCourseStats(
			courseId = courseId,
			freshness = freshness,
		)

	private suspend fun getCourseAuthor(
		course: Course,
		freshness: Duration,
	): Either<User?, Throwable> {
		// A course without an author id succeeds with a null author and skips the user fetch.
		val authorId = course.authorId ?: return Success(null)
		return userRepository
			.getUser(
				id = authorId,
				freshness = freshness,
			).mapFirst { it }
	}

	private suspend fun getAttempt(
		attemptId: Id<IAttempt>,
		freshness: Duration,
	): Either<Attempt, Throwable> =
		attemptRepository.getAttempt(
			attemptId = attemptId,
			freshness = freshness,
		)

	/**
	 * Every caller in this class passes a non-null context, so the result is only null if a null
	 * is passed.
	 */
	private suspend fun getAttemptOptions(
		attemptContext: AttemptContext?,
		freshness: Duration,
	): Either<AttemptOptions, Throwable>? = attemptContext?.let {
		attemptRepository.getAttemptOptions(
			attemptContext = attemptContext,
			freshness = freshness,
		)
	}

	/**
	 * Keeps cached attempts that are offline and have exactly this context, then picks the most
	 * recently modified one. If none match, the result is null.
	 */
	private suspend fun getOfflineAttempt(
		attemptContext: AttemptContext,
	): Either<Attempt?, Throwable> {
		return accountRepository
			.getAccountUser(
				freshness = Duration.INFINITE,
			)
			.flatMapFirst { accountUser ->
				attemptRepository.getCachedAttempts(accountUser.id)
			}
			.mapFirst { attempts ->
				attempts
					.filter(Attempt::isOffline)
					.filter { it.context == attemptContext }
					.maxByOrNull(Attempt::modifiedAt)
			}
	}

	/**
	 * Every exception is caught and returned as the second side, so load can report it.
	 */
	private suspend fun loadOffline(
		attemptContext: AttemptContext,
		overrideScormAttemptLanguage: Boolean,
	): Either<Response, Throwable> {
		try {
			val courseId = attemptContext.courseId
			val accountUser = accountRepository.getAccountUser(Duration.INFINITE).getOrThrow()

			// Redirect to a downloaded path containing this course, unless already playing within a path
			val redirection =
				if (attemptContext is AttemptContext.Path) {
					// Already inside a path, so no second redirect to a path is looked up.
					null
				} else {
					getPathRedirection(accountUser.id, courseId)
				}
			if (redirection != null) {
				return Success(redirection)
			}

			// Otherwise play the latest offline attempt for this context
			val content = getOfflineAttempt(attemptContext)
				.mapFirst { attempt ->
					loadContent(
						courseId = courseId,
						attemptId = attempt?.id,
						attemptContext = attempt?.context ?: attemptContext,
						overrideScormAttemptLanguage = overrideScormAttemptLanguage,
					)
				}
				.mapFirst {
					// Rejects the loaded content when its attempt options say offline mode is
					// unsupported.
					it.checkOfflineModeSupport()
				}

			return Success(content.getOrThrow())
		} catch (e: Throwable) {
			return Failure(e)
		}
	}

	/**
	 * Takes the first downloaded path that lists the course among its course dependencies and
	 * whose cached tracking has any step with Linearity accessibility. A failed tracking read
	 * counts as not linear, and any failure of the whole lookup yields null, so offline play goes
	 * on.
	 */
	private suspend fun getPathRedirection(
		userId: Id<IUser>,
		courseId: Id<ICourse>
	): Response? {
		val pathId = offlineContentRepository
			.getAll()
			.mapFirst { contents ->
				contents
					.filter { it.type == OfflineContent.Type.PATH }
					.filter { offlineContent -> offlineContent.dependencies[OfflineContent.Type.COURSE]?.contains(courseId.raw) == true }
					.firstOrNull { offlineContent ->
						pathRepository
							.getPathTracking(
								pathId = offlineContent.id.toId(),
								userId = userId,
								freshness = Duration.INFINITE,
							)
							.mapFirst { tracking ->
								tracking.stepTrackings.any {
									it.accessibility == PathTracking.Accessibility.Linearity
								}
							}
							.getOrElse { false }
					}
					?.id
			}
			.mapFirst { id ->
				id?.let { pathId ->
					Response.RedirectToPath(
						pathId = pathId.toId(),
						mandatoryReplay = false,
					)
				}
			}
			.getOrElse { null }
		return pathId
	}

	/**
	 * Missing attempt options let the content through. Only options that explicitly disallow
	 * offline mode raise the Network error.
	 */
	@Throws(M360Error.Network::class)
	private fun Response.Success.checkOfflineModeSupport() =
		when (attemptOptions) {
			null -> this
			else ->
				if (!attemptOptions.isOfflineModeSupported) {
					throw M360Error.Network(Exception("Offline mode not supported"))
				} else {
					this
				}
		}

	/**
	 * True when the path forces a replay or is linear, either of which makes the player open the
	 * path instead of the course.
	 */
	private val CourseContext.PathContext.isRedirectionNeeded: Boolean
		get() = mandatoryReplay || linear
}
