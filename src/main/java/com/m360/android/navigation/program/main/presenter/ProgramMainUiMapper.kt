/*
 * Turns a loaded program session into the screen model for the program page: a header, an agenda
 * list and the feed, plus the action button state and the user-facing error texts. map builds the
 * header through mapProgram, mapActions and getAboutProgram, and builds the agenda through
 * mapAgenda and its course and classroom helpers. The header leaves the user count text and user
 * portraits empty, so update must be called afterwards with the member ids to fill them in. Every
 * string comes from ResourcesRepository, and images come from the injected image factories. The
 * class keeps no mutable state, so each call works only from its arguments.
 */
package com.m360.android.navigation.program.main.presenter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.annotation.DrawableRes
import com.m360.android.R
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedSession
import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.android.core.resources.data.ResourcesRepository
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.core.utils.asDateTime
import com.m360.android.navigation.program.main.model.AboutProgram
import com.m360.android.navigation.program.main.model.CourseResult
import com.m360.android.navigation.program.main.model.CourseSpacer
import com.m360.android.navigation.program.main.model.ProgramActions
import com.m360.android.navigation.program.main.model.ProgramUiModel
import com.m360.android.offline.download.core.ProgramDownloadInteractor
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.feed.ui.model.FeedUiModel
import com.m360.mobile.media.ui.image.MediaThumbnailFactory
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Program
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.android.richtext.RichTextParser
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Id
import com.m360.mobile.util.network.UrlConfigProvider
import com.m360.mobile.util.ui.Image
import java.text.NumberFormat
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Stateless mapper whose methods read only their arguments and the injected helpers, so one
 * instance can serve repeated calls.
 */
internal class ProgramMainUiMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val programImageFactory: ProgramImageFactory,
    private val userImageFactory: UserImageFactory,
    private val mediaThumbnailFactory: MediaThumbnailFactory,
    private val trainingUiModelMapper: TrainingUiModelMapperHelper,
    private val richTextParser: RichTextParser,
    private val urlConfigProvider: UrlConfigProvider,
) {

    /**
     * The media thumbnail is built once and passed down, because getAboutProgram uses it both to
     * decide whether an About section exists and to display it.
     */
    fun map(detailedSession: DetailedSession, feedUiModel: FeedUiModel): ProgramUiModel.Content {
        val image = detailedSession.media?.let { mediaThumbnailFactory.getThumbnail(it) }

        val header = mapProgram(
            detailedSession = detailedSession,
            offlineState = detailedSession.offlineState,
            mediaImage = image,
        )

        val agenda = mapAgenda(detailedSession, detailedSession.modules)

        return ProgramUiModel.Content(
            header = header,
            false,
            agenda = agenda,
            feed = feedUiModel,
        )
    }

    /**
     * Builds the top of the page. userCountText and someUserImages start empty because the member
     * list is not part of DetailedSession, and update fills them later.
     */
    private fun mapProgram(
        detailedSession: DetailedSession,
        offlineState: DownloadState,
        mediaImage: Image?,
    ): ProgramUiModel.Header = ProgramUiModel.Header(
        programId = detailedSession.session.id,
        programImage = programImageFactory.getSessionImage(detailedSession.session.id),
        programName = detailedSession.session.name,
        authorName = detailedSession.authorName ?: "",
        userCountText = "",
        someUserImages = emptyList(),
        programAction = mapActions(detailedSession),
        downloadState = offlineState,
        about = getAboutProgram(detailedSession, mediaImage),
    )

    /**
     * Returns null only when the session has neither a description nor media, so the About section
     * is dropped instead of shown empty. When a description exists, it passes through the rich
     * text parser and its newBody is kept. The media base URL is read from the provider on each
     * call.
     */
    private fun getAboutProgram(
        detailedSession: DetailedSession,
        mediaImage: Image?,
    ): AboutProgram? = if (detailedSession.session.description == null && mediaImage == null) {
        null
    } else {
        val urlConfig = urlConfigProvider.urlConfig
        AboutProgram(
            description = detailedSession.session.description?.let {
                richTextParser.parseRichText(
                    body = it,
                )
            }?.newBody,
            baseUrl = urlConfig.mediaAppUrl,
            mediaImage = mediaImage,
        )
    }

    /**
     * Flattens the modules, in order, into one mixed list of TrainingUiModel, CourseResult,
     * CourseSpacer and ClassroomUiModel items. A module with a courseId is always treated as a
     * course, whatever its type. For example, a course with a success condition, then a webinar,
     * then a module of another type, gives Training, CourseResult, Classroom, Spacer.
     */
    private fun mapAgenda(
        detailedSession: DetailedSession,
        modules: List<DetailedModule>,
    ): List<Any> {
        val agenda = mutableListOf<Any>()
        modules.forEach { module ->
            agenda.addAll(
                if (module.courseId != null) {
                    // A course module always adds two rows: its card, then either a result row or
                    // a spacer.
                    mapCourseToAgenda(module)
                } else if (module.type in DISPLAYED_NON_COURSE_MODULE_TYPES) {
                    mapClassroomModuleToAgenda(
                        detailedSession = detailedSession,
                        module = module,
                    )
                } else {
                    // Modules that are neither courses nor a listed non-course type add nothing to
                    // the agenda.
                    emptyList()
                },
            )
        }
        return agenda
    }

    private fun mapCourseToAgenda(module: DetailedModule): List<Any> {
        val agenda = mutableListOf<Any>(
            mapCourseToTrainingUiModel(module),
        )
        // The result row takes the spacer's place under the card, so a course never gets both.
        if (module.hasSuccessCondition) {
            agenda += mapCourseResult(module)
        } else {
            agenda += CourseSpacer
        }
        return agenda
    }

    private fun mapCourseToTrainingUiModel(module: DetailedModule): TrainingUiModel {
        // Throws IllegalArgumentException on a null courseId. mapCourseToAgenda is reached only
        // after mapAgenda has checked that courseId is not null.
        val courseId = requireNotNull(module.courseId)
        return TrainingUiModel(
            trainingId = TrainingId(
                id = courseId,
                type = TrainingType.COURSE,
            ),
            trainingImage = trainingUiModelMapper.getTrainingImage(
                trainingId = TrainingId(
                    id = courseId,
                    type = TrainingType.COURSE,
                ),
                libraryImage = null,
            ),
            trainingColor = trainingUiModelMapper.getTrainingColor(TrainingType.COURSE),
            authorImage = module.authorId?.let {
                // The author id is rewrapped as a util Id from its raw value before the image
                // lookup.
                trainingUiModelMapper.getAuthorImage(Id(it.raw))
            },
            authorName = module.authorName,
            title = module.courseName,
            duration = trainingUiModelMapper.getTrainingDuration(
                duration = module.courseDuration,
            ),
            progress = trainingUiModelMapper.getTrainingProgress(module.progress),
            isEnabled = module.isEnabled,
            externalContentLabel = module.course?.externalContent?.let {
                // The label is set only when the course has external content, and it is based on
                // that content's platform.
                trainingUiModelMapper.getExternalContentLabel(it.externalPlatform)
            },
        )
    }

    /**
     * minScoreForSuccess is read as a whole percentage. 80 becomes 0.8f, which the percent
     * formatter prints as "80%" in an English locale before it is inserted into the success
     * condition text.
     */
    private fun mapCourseResult(module: DetailedModule): CourseResult = CourseResult(
        successCondition = resourcesRepository.getString(
            R.string.programs_course_success_condition_formatted,
            NumberFormat.getPercentInstance()
                .format(module.minScoreForSuccess.toFloat() / 100),
        ),
        isSucceeded = module.isSucceeded,
    )

    /**
     * Pairs the classroom card with a trailing spacer. listOfNotNull drops the card when the
     * mapper returns null, which leaves only the spacer.
     */
    private fun mapClassroomModuleToAgenda(
        detailedSession: DetailedSession,
        module: DetailedModule,
    ): List<Any> = listOfNotNull(
        mapClassroomModuleToUIModel(
            detailedSession = detailedSession,
            module = module,
        ),
        CourseSpacer,
    )

    private fun mapClassroomModuleToUIModel(
        detailedSession: DetailedSession,
        module: DetailedModule,
    ): ClassroomUiModel? {
        // The same type check as in mapAgenda, so a module of any other type yields no card.
        if (module.type !in DISPLAYED_NON_COURSE_MODULE_TYPES) {
            return null
        }

        // Every classroom card is built with exactly one slot. Calendar, optional and RSVP
        // features are turned off, and the card is always enabled. The background reuses the
        // session image rather than a module image.
        return ClassroomUiModel(
            classroomId = module.module.classroomSlotId ?: "",
            classroomImage = getClassroomModuleDrawableRes(module.type),
            backgroundImage = programImageFactory.getSessionImage(detailedSession.session.id),
            iconImage = null,
            title = module.module.name ?: resourcesRepository.getString(
                R.string.classroom_default_title,
            ),
            description = module.module.message,
            actionText = getActionText(module.type),
            isEnabled = true,
            isCalendarButtonEnabled = false,
            isOptional = false,
            slots = listOf(mapSlot(module)),
            unplayableMessage = null,
            rsvp = null,
        )
    }

    /**
     * A missing slot id or name becomes an empty string here. The card title instead falls back to
     * the default classroom title resource.
     */
    private fun mapSlot(module: DetailedModule) = ClassroomUiModel.Slot(
        classroomSlotId = module.module.classroomSlotId ?: "",
        attendanceSheetId = null,
        title = module.module.name ?: "",
        type = mapType(module),
        location = mapLocation(module),
        dateText = mapDateText(module),
        actionText = "",
        actionType = ClassroomUiModel.Slot.ActionType.None(
            type = ClassroomUiModel.Slot.ActionType.None.Type.Neutral,
        ),
    )

    /**
     * CLASSROOM shows the postal address and WEBINAR shows the URL. SYNCHRONOUS_EVENT and any
     * other type show no location.
     */
    private fun mapLocation(module: DetailedModule): String? = when (module.type) {
        ApiModuleType.CLASSROOM -> module.module.address
        ApiModuleType.WEBINAR -> module.module.url
        else -> null
    }

    /**
     * Only CLASSROOM counts as in person. WEBINAR, SYNCHRONOUS_EVENT and null all map to Virtual.
     */
    private fun mapType(module: DetailedModule): ClassroomUiModel.Slot.Type = when (module.type) {
        ApiModuleType.CLASSROOM -> ClassroomUiModel.Slot.Type.InPerson
        else -> ClassroomUiModel.Slot.Type.Virtual
    }

    /**
     * A date range is shown only when both ends are present. With one missing, the text is null
     * rather than half a range. Both dates are printed in the default locale's short date style.
     */
    private fun mapDateText(module: DetailedModule): String? {
        val startDate = module.module.startDate?.asDateTime()
        val endDate = module.module.endDate?.asDateTime()
        return if (startDate != null && endDate != null) {
            resourcesRepository.getString(
                R.string.course_dates,
                DateTimeFormat.shortDate().print(startDate),
                DateTimeFormat.shortDate().print(endDate),
            )
        } else {
            null
        }
    }

    /**
     * SYNCHRONOUS_EVENT gets an empty action label, unlike the other two displayed types.
     */
    private fun getActionText(type: ApiModuleType?): String {
        return when (type) {
            ApiModuleType.CLASSROOM -> resourcesRepository.getString(R.string.itinerary)
            ApiModuleType.WEBINAR -> resourcesRepository.getString(R.string.access_webinar)
            else -> ""
        }
    }

    /**
     * SYNCHRONOUS_EVENT shares the classroom illustration. Any other type returns 0.
     */
    @DrawableRes
    private fun getClassroomModuleDrawableRes(type: ApiModuleType?): Int =
        when (type) {
            ApiModuleType.CLASSROOM -> R.drawable.img_classroom
            ApiModuleType.WEBINAR -> R.drawable.img_webinar
            ApiModuleType.SYNCHRONOUS_EVENT -> R.drawable.img_classroom
            else -> 0
        }

    /**
     * Called after map to add the member information to an existing Content. users.size both
     * chooses the plural form and fills the number, and at most the first three ids are turned
     * into portraits. For example, ten ids give the count text for 10 and three portraits.
     */
    fun update(uiModel: ProgramUiModel.Content, users: List<String>): ProgramUiModel {
        val header = uiModel.header
        return uiModel.copy(
            header = header.copy(
                userCountText = resourcesRepository
                    .getQuantityString(R.plurals.user_count, users.size, users.size),
                someUserImages = users.take(3).map { userImageFactory.getPortrait(Id(it)) },
            ),
        )
    }

    /**
     * Chooses the header buttons from the registration state. A null result means the header shows
     * no action.
     */
    fun mapActions(
        detailedSession: DetailedSession,
    ): ProgramActions? = when (detailedSession.registrationState) {
        // The only state with an enabled continue button. Its label can also carry the remaining
        // seat count.
        ProgramRegistrationState.PROGRAM_NEED_REQUEST -> ProgramActions(
            backAction = null,
            continueAction = getRegistrationText(
                availableSpots = detailedSession.session.remainingSeats,
            ),
            isContinueActionEnabled = true,
            isStartIconDisplayed = false,
        )

        ProgramRegistrationState.USER_WAITING_REQUEST_VALIDATION -> ProgramActions(
            backAction = resourcesRepository.getString(R.string.cancel),
            continueAction = resourcesRepository
                .getString(R.string.registration_request_sent),
            isContinueActionEnabled = false,
            isStartIconDisplayed = false,
        )

        ProgramRegistrationState.USER_ON_WAIT_LIST -> ProgramActions(
            backAction = resourcesRepository.getString(R.string.action_free_my_seat),
            continueAction = resourcesRepository.getString(R.string.registration_on_waiting_list),
            isContinueActionEnabled = false,
            isStartIconDisplayed = false,
        )

        // A user who joined a program with limited seats can give the seat back, and the start
        // icon is shown without a continue label.
        ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS -> ProgramActions(
            backAction = resourcesRepository.getString(R.string.action_free_my_seat),
            continueAction = null,
            isContinueActionEnabled = false,
            isStartIconDisplayed = true,
        )

        // These states share one rule, which depends on progress and running state rather than on
        // registration.
        ProgramRegistrationState.PROGRAM_NOT_STARTED,
        ProgramRegistrationState.PROGRAM_NOT_OPEN,
        ProgramRegistrationState.PROGRAM_ENDED,
        ProgramRegistrationState.USER_CAN_JOIN,
        ProgramRegistrationState.USER_JOINED,
            -> getDefaultProgramActions(detailedSession)
    }

    /**
     * With no seat count, the plain request label is returned. Otherwise the label and the plural
     * seat text are joined by a space, and only the label part is bold.
     */
    private fun getRegistrationText(availableSpots: Int?): CharSequence {
        val registrationText = resourcesRepository.getString(R.string.action_request_registration)
        if (availableSpots == null) {
            return registrationText
        }

        val spotsText = resourcesRepository.getQuantityString(
            R.plurals.registration_remaining_seats,
            availableSpots,
            availableSpots,
        )

        // The span covers characters 0 up to the label length. So a 20-character label bolds
        // indices 0 to 19, and the space and seat text stay regular. EXCLUSIVE_EXCLUSIVE keeps
        // text added at either edge outside the bold.
        return SpannableStringBuilder("$registrationText $spotsText").apply {
            setSpan(StyleSpan(Typeface.BOLD), 0, registrationText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Shows the start icon only when all three conditions hold: the session is not completed, it
     * is RUNNING, and currentModule is below the module count. With 5 modules, currentModule 5
     * fails the last test and returns null.
     */
    private fun getDefaultProgramActions(detailedSession: DetailedSession): ProgramActions? =
        if (detailedSession.status.isCompleted.not() &&
            detailedSession.session.runningState == Program.RunningState.RUNNING && detailedSession
                .status
                .currentModule < detailedSession.modules.size
        ) {
            ProgramActions(
                continueAction = null,
                backAction = null,
                isContinueActionEnabled = false,
                isStartIconDisplayed = true,
            )
        } else {
            null
        }

    /**
     * Only three download errors have a message. Passing any other Error value throws
     * IllegalArgumentException, so callers must route only these three here.
     */
    fun getErrorMessage(error: ProgramDownloadInteractor.Error): String = when (error) {
        ProgramDownloadInteractor.Error.NOT_ENOUGH_SPACE -> resourcesRepository
            .getString(R.string.error_storage_insufficient_message_program)

        ProgramDownloadInteractor.Error.CANCEL_FORBIDDEN -> resourcesRepository
            .getString(R.string.cancel_download_forbidden_if_shared)

        ProgramDownloadInteractor.Error.DELETE_FORBIDDEN -> resourcesRepository
            .getString(R.string.delete_forbidden_if_shared)

        else -> throw IllegalArgumentException("$error doesn't have any error message")
    }

    /**
     * Each getter from here to getRefreshFailedError resolves one fixed string resource, except
     * getModuleNotStartedError, which also takes a date argument.
     */
    fun getWaitingAssessmentError(): String =
        resourcesRepository.getString(R.string.alert_waiting_assessment)

    fun getWaitingEmailError(): String =
        resourcesRepository.getString(R.string.alert_not_accessible_yet)

    fun getClassroomNotRegisteredError(): String =
        resourcesRepository.getString(R.string.classroom_not_registered_error)

    /**
     * The date is appended after a space, using Joda LocalDate's toString, which is the ISO
     * year-month-day form rather than a localized date.
     */
    fun getModuleNotStartedError(startDate: DateTime): String =
        resourcesRepository.getString(R.string.content_next_module_availability) +
                ' ' +
                startDate.toLocalDate().toString()

    fun getUnavailableError(): String =
        resourcesRepository.getString(R.string.dialog_module_cant_be_accessed_yet)

    fun getModuleBeingCorrectedError(): String =
        resourcesRepository.getString(R.string.dialog_module_is_being_corrected)

    fun getPreviousModuleBeingCorrectedAlert(): String =
        resourcesRepository.getString(R.string.content_waiting_end_module)

    fun getOfflineExaminationForbiddenError(): String =
        resourcesRepository.getString(R.string.offline_exam_forbidden)

    fun getNotPlayableOfflineError(): String =
        resourcesRepository.getString(R.string.alert_course_not_playable_offline)

    fun getOnWaitListError(): String =
        resourcesRepository.getString(R.string.join_program_waiting_list)

    fun getRequestAlreadySentError(): String =
        resourcesRepository.getString(R.string.registration_waiting_validation)

    fun getProgramNotAvailableError(): String =
        resourcesRepository.getString(R.string.error_session_not_running_program)

    fun getRefreshFailedError(): String =
        resourcesRepository.getString(R.string.error_failed_refresh)

    /**
     * Holds the module types that mapAgenda and mapClassroomModuleToUIModel display as classroom
     * cards.
     */
    companion object {
        // Adding a type here makes such modules appear in the agenda as classroom cards. The when
        // blocks that pick the image, action text, slot type and location would then need a branch
        // for that type.
        private val DISPLAYED_NON_COURSE_MODULE_TYPES = listOf(
            ApiModuleType.CLASSROOM,
            ApiModuleType.WEBINAR,
            ApiModuleType.SYNCHRONOUS_EVENT,
        )
    }
}
