/*
 * Turns a loaded path, its tracking, an optional session and the download and enrollment data into
 * the single Content model of the path description screen. The public map first derives the
 * action, the enrollment flags and the download flags, then passes them to the header,
 * requirement, step and certificate builders. Those builders all read the same DetailedPath and
 * PathTracking. Steps are sent by type to a course, sub-path, classroom or assessment builder, and
 * their progress comes from mapTrainingProgress. Top-level functions at the end format session
 * periods, step options, progress statuses and relative due dates, and can be used outside the
 * class. Texts and icons are looked up by resource key through Strings and Drawables.
 */
package com.m360.mobile.path.ui.description.presenter

import com.m360.mobile.certificate.ui.image.CertificateImageFactory
import com.m360.mobile.config.core.ConfigRepository
import com.m360.mobile.course.config.CourseConfig
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.course.core.entity.isRusticiCourse
import com.m360.mobile.course.ui.mapper.CourseToTrainingUiModelMapper
import com.m360.mobile.design.AssessmentUiModel
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import com.m360.mobile.design.StepUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingProgress
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.path.core.entity.DetailedPath
import com.m360.mobile.path.core.entity.Path
import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.entity.PathTracking
import com.m360.mobile.path.core.interactor.LoadDetailedPathInteractor
import com.m360.mobile.path.ui.PathToTrainingUiModelMapper
import com.m360.mobile.path.ui.description.PathDescriptionUiModel
import com.m360.mobile.path.ui.description.PathDescriptionUiModel.Content
import com.m360.mobile.path.ui.description.PathDescriptionUiModel.Content.Header.Action
import com.m360.mobile.path.ui.image.PathImageFactory
import com.m360.mobile.path.ui.image.PathLibraryImage
import com.m360.mobile.richtext.RichTextParser
import com.m360.mobile.training.ui.mapper.DurationUiMapper
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Translations
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.util.ui.formatLongDate
import com.m360.mobile.util.DurationTextMode
import com.m360.mobile.util.TimeToTextMapper
import com.m360.mobile.util.ui.formatShortDate
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

/**
 * The class holds only injected collaborators and no mutable state. Two
 * CourseToTrainingUiModelMapper instances are injected: courseMapper builds course steps, and
 * courseToTrainingUiModelMapper builds requirement cards.
 */
class PathDescriptionUiModelMapper(
    private val pathImageFactory: PathImageFactory,
    private val courseMapper: CourseToTrainingUiModelMapper,
    private val userImageFactory: UserImageFactory,
    private val durationMapper: DurationUiMapper,
    private val certificateImageFactory: CertificateImageFactory,
    private val configRepository: ConfigRepository,
    private val courseToTrainingUiModelMapper: CourseToTrainingUiModelMapper,
    private val pathToTrainingUiModelMapper: PathToTrainingUiModelMapper,
    private val richTextParser: RichTextParser,
) {
    /**
     * Builds the whole screen content in one pass. The action and the enrollment flags are derived
     * first because the header and its session card depend on them. The returned Content always
     * starts with isRefreshing false and every error field cleared, so the caller must apply any
     * loading or error state afterwards.
     */
    @Suppress("ALL_WARNINGS")
    fun map(
        detailedPath: DetailedPath,
        pathTracking: PathTracking,
        pathSession: PathSession?,
        pathLang: String,
        downloadState: DownloadState,
        sessionAvailability: LoadDetailedPathInteractor.Response.Success.Availability,
        hasSelfEnrolled: Boolean,
        isEnrollmentPluginEnabled: Boolean,
        requirementData: LoadDetailedPathInteractor.Response.Success.RequirementData,
        downloadableCourseIds: List<Id<ICourse>>,
    ): PathDescriptionUiModel.Content {
        // With a session, the action depends on the session's registration rules. Without one, it
        // depends only on the availability that the interactor computed.
        val action = if (pathSession != null) {
            mapAction(
                pathSession = pathSession,
                tracking = pathTracking,
                isEnrollmentPluginEnabled = isEnrollmentPluginEnabled,
            )
        } else {
            mapAction(tracking = pathTracking, sessionAvailability = sessionAvailability)
        }

        val completed = pathTracking.isCompleted

        // A null session gives false here, which in turn keeps canWithdraw false.
        val isRunning = pathSession?.runningStatus == PathSession.Status.Running

        // Registration stays possible unless a request is pending or was declined. A missing
        // session counts as neither.
        val canRegister = !(pathSession?.hasPendingRegistrationRequest ?: false) &&
                !(pathSession?.hasDeclinedRegistrationRequest ?: false)

        // Example: with hasSelfEnrolled false, request mode Managers and no pending or declined
        // request, the result is true; the same inputs with mode Disabled give false. With no
        // session, null != Disabled is true, so canEnroll is true, but isRunning is then false.
        val canEnroll = hasSelfEnrolled || ((pathSession?.registrationRequest != PathSession.RegistrationRequest.Disabled) && canRegister)

        // Withdrawal is offered only for a running session of an uncompleted path that the user
        // could enroll in.
        val canWithdraw = !completed && canEnroll && isRunning

        // True when at least one course in the path's course map appears in the ids the caller
        // reported as downloadable.
        val oneOrMoreCourseDownloadable = detailedPath.courses.values.any { course ->
            downloadableCourseIds.any { id -> id == course.id }
        }

        // Feeds the Rustici offline check in mapHeader. That check can hide the download state
        // even when courses are downloadable.
        val containsRusticiCourse = detailedPath.courses.values.any { course -> course.isRusticiCourse }

        return PathDescriptionUiModel.Content(
            header = mapHeader(
                detailedPath = detailedPath,
                fullDetailedPath = detailedPath,
                selectedLang = pathLang,
                action = action,
                session = pathSession?.let { mapSession(pathSession, pathLang, canWithdraw) },
                downloadState = downloadState,
                pathTranslations = detailedPath.path.translations,
                oneOrMoreCourseDownloadable = oneOrMoreCourseDownloadable,
                containsRusticiCourse = containsRusticiCourse,
            ),
            requirements = mapRequirements(pathTracking, requirementData),
            steps = mapSteps(detailedPath, pathLang, pathTracking),
            certificate = mapCertificate(detailedPath = detailedPath, isCompleted = completed),
            isRefreshing = false,
            userActionError = null,
            inaccessibleError = null,
            certificateNotAvailableError = false,
        )
    }

    /**
     * The title falls back to an empty string when the selected language has no session title.
     * hasEnded is true only for the Ended status.
     */
    private fun mapSession(
        pathSession: PathSession,
        lang: String,
        canWithdraw: Boolean,
    ): Content.Header.Session {
        val localizedSession = pathSession.translations[lang]
        return Content.Header.Session(
            title = localizedSession.title ?: "",
            period = pathSession.mapPeriod(),
            hasEnded = pathSession.runningStatus == PathSession.Status.Ended,
            canWithdraw = canWithdraw,
            canUnregisterFromClassroomSlots = pathSession.canUnregisterFromClassroomSlots,
        )
    }

    @Suppress("LongParameterList")
    private fun mapHeader(
        detailedPath: DetailedPath,
        fullDetailedPath: DetailedPath,
        selectedLang: String,
        action: Content.Header.Action?,
        session: Content.Header.Session?,
        downloadState: DownloadState,
        pathTranslations: Translations<Path.Localized>,
        oneOrMoreCourseDownloadable: Boolean,
        containsRusticiCourse: Boolean,
    ): Content.Header {
        // A path with a library image gets a PathLibraryImage built from its own id; otherwise the
        // factory resolves the cover from the path id. The library image itself becomes iconImage
        // below.
        val coverImage = if (detailedPath.path.libraryImage != null) {
            PathLibraryImage(MediaContent(detailedPath.path.id, null, null))
        } else {
            pathImageFactory.getImage(detailedPath.path.id)
        }
        // Only the DOWNLOADABLE state counts here. This value, not isDownloadable, decides whether
        // the language picker is shown.
        val availableOffline = downloadState == DownloadState.DOWNLOADABLE

        // True for a linear path while the linear-path Rustici offline config flag is off, unless
        // the first course step is the path's only Rustici course.
        val areAllRusticiCoursesOfflineEnabled = fullDetailedPath.path.isLinear &&
            !hasOneRusticiCourseAsFirstStep(fullDetailedPath) && !configRepository.getConfigValue(CourseConfig.isRusticiLinearPathOfflineEnabled)

        // The real download state is shown only with a session and at least one downloadable
        // course. When the path has a Rustici course and the check above holds, NOT_DOWNLOADABLE
        // is reported instead. Example: for a linear path with the flag off and a Rustici course
        // as the third course step, the state is hidden.
        val isDownloadable = session != null && oneOrMoreCourseDownloadable && !(containsRusticiCourse && areAllRusticiCoursesOfflineEnabled)

        val shouldShowTranslations = mapShouldShowTranslations(
            hasMultipleTranslations = pathTranslations.hasMultipleTranslations,
            isDownloadable = availableOffline,
        )

        // Resolves a locale code to its display label through the string resources.
        fun displayed(locale: String): String = Strings.get(locale)

        // A locale alone in its base language is shown by the base language, otherwise by its full locale
        val translations = pathTranslations.langs.groupBy { it.split("_").first() }.flatMap { mapEntry ->
            if (mapEntry.value.size == 1) {
                // Example: for langs en, fr_FR, fr_CA and pt_BR, en and pt_BR are alone in their
                // base group and get the labels for en and pt. fr_FR and fr_CA keep their
                // full-locale labels. The pairs are then sorted by label, not by code.
                mapEntry.value.map { displayed(mapEntry.key) to it }
            } else {
                mapEntry.value.map { displayed(it) to it }
            }
        }.sortedBy { it.first }

        // The header shows the language that proposedLanguageFor picks for the selected language,
        // which need not be selectedLang itself.
        val proposedLanguage = pathTranslations.proposedLanguageFor(selectedLang)

        // The language label reuses the picker label when the proposed code is in the list;
        // otherwise it falls back to a direct lookup. Name and description are read in
        // selectedLang. A missing author gives an empty name, and a null description is parsed as
        // empty HTML.
        return Content.Header(
            image = coverImage,
            iconImage = detailedPath.path.libraryImage?.let(pathImageFactory::getLibraryImage),
            name = detailedPath.path.translations[selectedLang].name,
            authorName = (detailedPath.users[detailedPath.path.authorId])?.name ?: "",
            action = action,
            richText = richTextParser.parse(
                rawHtml = detailedPath.path.translations[selectedLang].description.orEmpty(),
            ),
            session = session,
            downloadState = if (isDownloadable) downloadState else DownloadState.NOT_DOWNLOADABLE,
            language = translations.firstOrNull { it.second == proposedLanguage }?.first
                ?: displayed(proposedLanguage),
            shouldShowTranslations = shouldShowTranslations,
            translations = translations,
        )
    }

    /**
     * Returns true only when the first course-type step refers to a Rustici course and no other
     * course in the map is Rustici. Steps of other types are skipped, so that first course may
     * come after classrooms or sub-paths. With no course step there is no first course, and the
     * result is false.
     */
    private fun hasOneRusticiCourseAsFirstStep(detailedPath: DetailedPath): Boolean {
        val steps = detailedPath.path.steps.filter { it.type == Path.Step.Type.Course }

        val id = steps.firstOrNull()?.id
        val firstCourse = detailedPath.courses[id]

        val hasOneRusticiCourse = firstCourse?.isRusticiCourse ?: false
        // Compares raw course ids with the first step's id, so every course except the first one
        // counts toward this check.
        val oneOrMoreRusticiCourse = detailedPath.courses.filterValues { it.id.raw != id }.values.any { it.isRusticiCourse }

        return hasOneRusticiCourse && !oneOrMoreRusticiCourse
    }

    /**
     * The order of checks decides the action: an available next step wins over any registration
     * state. Within the four approval-based request modes, a pending request outranks the
     * enrollment plugin, which outranks token access. Example: Managers mode, no pending request,
     * plugin off and no token access give Register.CREDIT_RESTRICTED. Disabled and any request
     * mode not listed give no action.
     */
    private fun mapAction(
        pathSession: PathSession,
        tracking: PathTracking,
        isEnrollmentPluginEnabled: Boolean,
    ): Action? =
        when {
            isNextStepAvailable(tracking) -> Action.Next
            else -> when (pathSession.registrationRequest) {
                PathSession.RegistrationRequest.Disabled -> null

                PathSession.RegistrationRequest.AdminsCoachesInstructorsManagers,
                PathSession.RegistrationRequest.AdminsAndManagers,
                PathSession.RegistrationRequest.Instructors,
                PathSession.RegistrationRequest.Managers,
                -> {
                    when {
                        pathSession.hasPendingRegistrationRequest -> Action.WaitingForApproval
                        isEnrollmentPluginEnabled -> Action.RequestPluginEnrollment
                        pathSession.isTokenBasedAccessible -> Action.Register.AVAILABLE
                        else -> Action.Register.CREDIT_RESTRICTED
                    }
                }

                else -> null
            }
        }

    /**
     * Without a session, CreditRestricted and Full produce a register action even when a next step
     * exists. Only None falls back to Next or to no action.
     */
    private fun mapAction(
        tracking: PathTracking,
        sessionAvailability: LoadDetailedPathInteractor.Response.Success.Availability,
    ): Action? {
        return when (sessionAvailability) {
            LoadDetailedPathInteractor.Response.Success.Availability.CreditRestricted -> Action.Register.CREDIT_RESTRICTED

            LoadDetailedPathInteractor.Response.Success.Availability.Full -> Action.Register.AVAILABLE

            LoadDetailedPathInteractor.Response.Success.Availability.None -> {
                if (isNextStepAvailable(tracking)) {
                    Action.Next
                } else {
                    null
                }
            }
        }
    }

    /**
     * A next step counts as available whenever tracking reports any first available step.
     */
    private fun isNextStepAvailable(tracking: PathTracking): Boolean = tracking.getFirstAvailableStep() != null

    /**
     * mapNotNull drops classroom and assessment requirements, as well as course or path
     * requirements missing from requirementData. Progress comes from the result alone, so a
     * requirement without a Successful, Unsuccessful or Retake result ends up with null progress.
     */
    private fun mapRequirements(
        pathTracking: PathTracking,
        requirementData: LoadDetailedPathInteractor.Response.Success.RequirementData,
    ): List<Content.Requirement> {
        return pathTracking.requirements.mapNotNull { requirement ->
            val trainingUiModel = when (requirement.type) {
                Path.Step.Type.Course -> requirementData.courses[Id(requirement.id)]?.let {
                    courseToTrainingUiModelMapper.map(it, requirementData.users)
                }
                Path.Step.Type.Path -> requirementData.paths[Id(requirement.id)]?.let {
                    pathToTrainingUiModelMapper.map(it, requirementData.users)
                }
                Path.Step.Type.Classroom -> null
                Path.Step.Type.Assessment -> null
            }

            trainingUiModel?.let {
                val trainingProgress = mapTrainingProgress(
                    result = requirement.result,
                    progress = null,
                )

                Content.Requirement(training = it.copy(progress = trainingProgress))
            }
        }
    }

    /**
     * Keeps the path's step order and emits one entry per step. A step with neither a result nor
     * progress shows Progress(0). Steps stay enabled for users not enrolled in the path, even when
     * tracking marks them inaccessible. A NotEnrolled step gets no locked text; every other state
     * goes through getAccessibilityErrorText, which returns null only for Accessible.
     */
    @Suppress("LongMethod")
    private fun mapSteps(
        detailedPath: DetailedPath,
        selectedLang: String,
        pathTracking: PathTracking,
    ): List<Content.Step> {
        return detailedPath.path.steps.map { step ->
            val stepTracking = pathTracking.getStepTracking(step)
            val progress = mapTrainingProgress(
                result = stepTracking.result,
                progress = stepTracking.progress,
            ) ?: TrainingProgress.Progress(0)
            val mandatoryReplay = detailedPath.path.mandatoryReplay
            Content.Step(
                id = step.id,
                uiModel = mapTraining(
                    detailedPath = detailedPath,
                    selectedLang = selectedLang,
                    step = step,
                    progress = progress,
                    pathTracking = pathTracking,
                    mandatoryReplay = mandatoryReplay,
                    isOptional = stepTracking.step.isOptional,
                    isEnabled = stepTracking.isAccessible || !pathTracking.isEnrolled,
                ),
                lockedText = if (stepTracking.accessibility != PathTracking.Accessibility.NotEnrolled) {
                    getAccessibilityErrorText(stepTracking.accessibility)
                } else {
                    null
                },
            )
        }
    }

    /**
     * Dispatches on the step type. The getValue lookups throw NoSuchElementException when
     * detailedPath lacks the course, sub-path or classroom slots for a step id, so the loaded data
     * must cover every step. The course and assessment branches read the step tracking again, for
     * remaining attempts and for the score.
     */
    @Suppress("LongParameterList")
    private fun mapTraining(
        detailedPath: DetailedPath,
        selectedLang: String,
        step: Path.Step,
        progress: TrainingProgress,
        pathTracking: PathTracking,
        mandatoryReplay: Boolean,
        isOptional: Boolean,
        isEnabled: Boolean,
    ): StepUiModel =
        when (step.type) {
            Path.Step.Type.Course -> {
                val course = detailedPath.courses.getValue(step.id)
                val remainingAttemps = pathTracking.getStepTracking(step).step.remainingAttempts
                mapStep(detailedPath, course, step.options, progress, remainingAttemps, isOptional, isEnabled, step.dueDate, mandatoryReplay)
            }

            Path.Step.Type.Path -> {
                mapStep(detailedPath, selectedLang, detailedPath.subPaths.getValue(step.id.toId()), progress, isOptional, isEnabled, mandatoryReplay)
            }

            Path.Step.Type.Classroom -> {
                ClassroomMapper.mapClassroom(
                    path = detailedPath.path,
                    classroomSlots = detailedPath.classroomSlots.getValue(step.id),
                    classroomSlot = detailedPath.getActiveClassroomSlot(step.id),
                    classroomId = step.id,
                    classroomName = step.name,
                    classroomDescription = step.description,
                    pathTracking = pathTracking,
                    pathImageFactory = pathImageFactory,
                    isOptional = isOptional,
                    isEnabled = isEnabled,
                    options = step.options,
                )
            }

            Path.Step.Type.Assessment -> {
                val stepTracking = pathTracking.getStepTracking(step)
                mapAssessment(step, stepTracking, isEnabled)
            }
        }

    /**
     * Starts from the shared course mapping and overrides the path-specific fields. A step is
     * mandatory only when the path requires mandatory replay and the step is not optional. Options
     * and due date stay null when the step has none.
     */
    @Suppress("LongParameterList")
    private fun mapStep(
        detailedPath: DetailedPath,
        course: Course,
        options: Path.Step.Options?,
        progress: TrainingProgress,
        remainingAttempts: Int?,
        isOptional: Boolean,
        isEnabled: Boolean,
        dueDate: Path.Step.RelativeDate?,
        pathMandatoryReplay: Boolean,
    ): TrainingUiModel =
        courseMapper.map(
            course,
            detailedPath.users,
        ).copy(
            options = options?.let {
                it.mapUiModel(
                    remainingAttempts = remainingAttempts,
                )
            },
            progress = progress,
            isEnabled = isEnabled,
            isOptional = isOptional,
            isMandatory = pathMandatoryReplay && !isOptional,
            dueDate = dueDate?.let { it.mapUiModel() },
        )

    /**
     * Builds the card for a nested path directly rather than through pathToTrainingUiModelMapper.
     * An unknown author leaves the portrait null and the name empty. The certificate badge appears
     * whenever the sub-path has a certificate outline id.
     */
    private fun mapStep(
        detailedPath: DetailedPath,
        selectedLang: String,
        subPath: Path,
        progress: TrainingProgress,
        isOptional: Boolean,
        isEnabled: Boolean,
        pathMandatoryReplay: Boolean,
    ): TrainingUiModel {
        val author = detailedPath.users[subPath.authorId]

        return TrainingUiModel(
            trainingId = TrainingId(subPath.id.raw, type = TrainingType.PATH),
            trainingImage = pathImageFactory.getImage(subPath.id, subPath.libraryImage),
            trainingColor = Colors.path,
            authorImage = author?.let { userImageFactory.getPortrait(it.id) },
            authorName = author?.name ?: "",
            title = subPath.translations[selectedLang].name,
            duration = durationMapper.mapDuration(subPath.duration),
            progress = progress,
            isEnabled = isEnabled,
            showCertificateBadge = subPath.certificateOutlineId != null,
            isOptional = isOptional,
            isMandatory = pathMandatoryReplay && !isOptional,
        )
    }

    /**
     * The score is shown as a percentage string, such as 85%, and stays null until tracking has a
     * score.
     */
    private fun mapAssessment(
        step: Path.Step,
        stepTracking: PathTracking.StepTracking,
        isEnabled: Boolean,
    ): AssessmentUiModel {
        val (iconBackgroundColor, icon) = mapIconAndBackground(isEnabled, stepTracking)
        return AssessmentUiModel(
            assessmentId = step.id,
            title = step.name,
            description = step.description,
            score = stepTracking.score?.let { "${stepTracking.score}%" },
            backgroundColor = iconBackgroundColor,
            icon = icon,
        )
    }

    /**
     * A disabled step, or one without a score, gets the neutral progress icon. Otherwise the score
     * is compared with the step's minScore, and a score equal to it counts as success. Example:
     * with minScore 70, a score of 69 fails and 70 succeeds.
     */
    private fun mapIconAndBackground(
        isEnabled: Boolean,
        stepTracking: PathTracking.StepTracking,
    ): Pair<M360Color, Int> {
        val score = stepTracking.score
        return if (!isEnabled || score == null) {
            Colors.backgroundSurfaceSubtle to Drawables.getRes("ic_assessment_progress")
        } else if (score < stepTracking.step.minScore) {
            Colors.backgroundCriticalSubtle to Drawables.getRes("ic_assessment_fail")
        } else {
            Colors.backgroundSuccessSubtle to Drawables.getRes("ic_assessment_success")
        }
    }

    /**
     * Public, so other callers can show the same locked messages. The when is exhaustive over
     * Accessibility, and only Accessible yields null. NotAvailable embeds its availability date in
     * long format.
     */
    fun getAccessibilityErrorText(accessibility: PathTracking.Accessibility): String? {
        return when (accessibility) {
            is PathTracking.Accessibility.Accessible -> null
            is PathTracking.Accessibility.NotAvailable -> Strings.format("paths_step_available_on", accessibility.availabilityDate.formatLongDate())
            is PathTracking.Accessibility.NotEnrolled -> Strings.get("notEnrolledToPath")
            is PathTracking.Accessibility.Linearity -> Strings.get("mustFinishPreviousSteps")
            is PathTracking.Accessibility.NoSession -> Strings.get("noSessionAvailable")
            is PathTracking.Accessibility.RequirementsNotMet -> Strings.get("requirementsNeeded")
            is PathTracking.Accessibility.Unknown -> Strings.get("stepsNotAvailable")
        }
    }

    /**
     * Returns null when the path has no certificate. The image is resolved only when the
     * certificate has one, using the path's company id.
     */
    private fun mapCertificate(
        detailedPath: DetailedPath,
        isCompleted: Boolean,
    ): Content.Certificate? {
        val certificate = detailedPath.certificate ?: return null
        return Content.Certificate(
            title = certificate.name,
            image = certificate.image?.let { certificateImageFactory.getImage(it.toId(), detailedPath.companyId) },
            isCompleted = isCompleted,
        )
    }

    /**
     * The picker needs both several translations and a DOWNLOADABLE state; with a single
     * translation it never shows.
     */
    private fun mapShouldShowTranslations(
        hasMultipleTranslations: Boolean,
        isDownloadable: Boolean,
    ) = hasMultipleTranslations && isDownloadable
}

/**
 * Uses the start-and-end format when an end date exists, and the start-only format otherwise. Both
 * dates are short-formatted.
 */
fun PathSession.mapPeriod(): String {
    return endDate?.let {
        Strings.format(
            "paths_sessionStartEnd",
            startDate.formatShortDate(),
            it.formatShortDate(),
        )
    } ?: Strings.format(
        "paths_sessionStartOnly",
        startDate.formatShortDate(),
    )
}

/**
 * Copies minScore as it is but takes the attempt count from the caller, which passes the step
 * tracking's remaining attempts. minTime and maxTime are seconds: 90 becomes a 90-second Duration
 * before TimeToTextMapper turns it into text. A missing limit stays null.
 */
internal fun Path.Step.Options.mapUiModel(remainingAttempts: Int?): TrainingUiModel.Options {
    val minimumScore = minScore
    val maximumAttempts = remainingAttempts
    val minimumTimeString = minTime?.let { minTime ->
        val duration = minTime.seconds
        TimeToTextMapper().getTimeString(duration)
    }
    val maximumTimeString = maxTime?.let { maxTime ->
        val duration = maxTime.seconds
        TimeToTextMapper().getTimeString(duration)
    }
    return TrainingUiModel.Options(
        minScore = minimumScore,
        remainingAttempts = maximumAttempts,
        minTime = minimumTimeString,
        maxTime = maximumTimeString
    )
}

/**
 * The result takes precedence over numeric progress. Successful with progress 40 gives the
 * successful status, while a null or other result with progress 40 gives Progress(40). With no
 * progress either, the function returns null, which callers either keep or replace.
 */
internal fun mapTrainingProgress(
    result: PathTracking.StepTracking.Result?,
    progress: Int?,
): TrainingProgress? {
    return when (result) {
        PathTracking.StepTracking.Result.Successful -> TrainingProgress.Status(
            text = Strings.get("training_progress_successful"),
            icon = Drawables.getRes("ic_check_circle"),
            color = Colors.success,
            accessibilityIdentifier = "training_progress_successful",
        )

        PathTracking.StepTracking.Result.Unsuccessful -> TrainingProgress.Status(
            text = Strings.get("training_progress_unsuccessful"),
            icon = Drawables.getRes("ic_cross_circle"),
            color = Colors.onBackgroundSilver,
            accessibilityIdentifier = "training_progress_unsuccessful",
        )

        PathTracking.StepTracking.Result.Retake -> TrainingProgress.Status(
            text = Strings.get("training_progress_retake"),
            icon = null,
            color = Colors.onButtonTertiary,
            accessibilityIdentifier = "training_progress_retake",
        )

        else -> progress?.let(TrainingProgress::Progress)
    }
}

/**
 * Weeks count as 7 days and months are approximated as 30 days, so 2 months become a 60-day
 * Duration, which is formatted in medium mode.
 */
internal fun Path.Step.RelativeDate.mapUiModel(): String {
    val duration = when (unit) {
        Path.Step.RelativeDate.Unit.Day -> value
        Path.Step.RelativeDate.Unit.Week -> value * 7
        Path.Step.RelativeDate.Unit.Month -> value * 30
    }.days
    return TimeToTextMapper().getDurationText(duration, mode = DurationTextMode.Medium)
}
