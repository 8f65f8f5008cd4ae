/*
 * Turns a loaded DetailedProgram into the content state of the program details screen, and
 * supplies the localized messages that screen shows. map is the entry point: it builds the
 * thumbnail once, then delegates to getAboutProgram, mapAgenda and mapActions, whose results fill
 * one ProgramDetailsUiModel.Content. The agenda is a mixed list: each course module yields a
 * TrainingUiModel, followed by a CourseResult when it has a success condition, and classroom or
 * webinar modules yield a NonCourseModuleUiModel. The mapper keeps no mutable state, so each call
 * builds fresh objects and calls can come in any order.
 */
package com.m360.android.navigation.program.details.presenter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan

import com.m360.android.R
import com.m360.android.core.network.api.Api
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedProgram
import com.m360.mobile.program.core.entity.Program
import com.m360.android.core.program.core.entity.ProgramRegistrationState
import com.m360.android.core.resources.core.boundary.ResourcesRepository
import com.m360.android.core.training.ui.image.VideoImageFactory
import com.m360.android.core.training.ui.image.VideoThumbnail
import com.m360.android.core.training.ui.mapper.TrainingUiModelMapperHelper
import com.m360.android.core.utils.asDateTime
import com.m360.android.design.training.NonCourseModuleUiModel
import com.m360.mobile.design.TrainingId
import com.m360.mobile.design.TrainingType
import com.m360.mobile.design.TrainingUiModel
import com.m360.android.navigation.player.ui.launcher.presenter.asDesignImage
import com.m360.android.navigation.program.details.model.AboutProgram
import com.m360.android.navigation.program.details.model.CourseResult
import com.m360.android.navigation.program.details.model.ProgramActions
import com.m360.android.navigation.program.details.model.ProgramDetailsUiModel

import com.m360.mobile.util.Id
import java.text.NumberFormat

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Holds only its injected collaborators; every text comes from resourcesRepository, so results
 * follow the device's current resources.
 */
class ProgramDetailsUiModelMapper @Inject constructor(
    private val resourcesRepository: ResourcesRepository,
    private val videoImageFactory: VideoImageFactory,
    private val trainingUiModelMapper: TrainingUiModelMapperHelper,
    private val api: Api
) {

    /**
     * isRefreshing is always false here, so a freshly mapped program never appears to be
     * reloading.
     */
    fun map(detailedProgram: DetailedProgram): ProgramDetailsUiModel.Content {
        // A program without media gets no thumbnail, and that null feeds the check in
        // getAboutProgram.
        val mediaImage = detailedProgram.media?.let { videoImageFactory.getVideoThumbnail(it) }
        return ProgramDetailsUiModel.Content(
            about = getAboutProgram(detailedProgram, mediaImage),
            downloadState = detailedProgram.offlineState,
            agenda = mapAgenda(detailedProgram.modules),
            isRefreshing = false,
            actions = mapActions(detailedProgram)
        )
    }

    private fun getAboutProgram(
        detailedProgram: DetailedProgram,
        mediaImage: VideoThumbnail?
    ): AboutProgram? {
        // The about block is kept if either a description or an image exists; only when both are
        // missing is it null.
        return if (detailedProgram.program.description != null || mediaImage != null) {
            AboutProgram(
                description = detailedProgram.program.description,
                baseUrl = api.appUrl,
                mediaImage = mediaImage?.asDesignImage()
            )
        } else {
            null
        }
    }

    /**
     * Entries appear in the same order as the modules. A module with a courseId is treated as a
     * course whatever its type. A module with no courseId is kept only if its type is classroom or
     * webinar, and any other module is dropped.
     */
    private fun mapAgenda(modules: List<DetailedModule>): List<Any> {
        val agenda = mutableListOf<Any>()
        modules.forEach { module ->
            when {
                // A course can add two consecutive entries, so agenda indexes do not match module
                // positions.
                module.courseId != null -> agenda.addAll(mapCourseToAgenda(module))
                module.type in DISPLAYED_NON_COURSE_MODULE_TYPES -> agenda.addAll(
                    listOfNotNull(
                        mapNonCourseModuleToAgenda(module)
                    )
                )
            }
        }
        return agenda
    }

    private fun mapCourseToAgenda(module: DetailedModule): List<Any> {
        val agendaItems = mutableListOf<Any>()
        agendaItems += mapCourseToTrainingUiModel(module)
        // The result row is placed right after its course, so it reads as that course's pass
        // condition.
        if (module.hasSuccessCondition) {
            agendaItems += mapCourseResult(module)
        }
        return agendaItems
    }

    /**
     * The non-null assertions depend on mapAgenda calling this only when courseId is set.
     */
    private fun mapCourseToTrainingUiModel(module: DetailedModule): TrainingUiModel {
        return TrainingUiModel(
            trainingId = TrainingId(module.courseId!!, TrainingType.COURSE),
            trainingImage = trainingUiModelMapper.getTrainingImage(TrainingId(module.courseId!!, TrainingType.COURSE), null),
            trainingColor = trainingUiModelMapper.getTrainingColor(TrainingType.COURSE),
            authorImage = module.authorId?.let { trainingUiModelMapper.getAuthorImage(Id(it.raw)) },
            authorName = module.authorName,
            title = module.courseName,
            duration = trainingUiModelMapper.getTrainingDuration(module.courseDuration),
            progress = trainingUiModelMapper.getTrainingProgress(module.progress),
            isEnabled = module.isEnabled,
            externalContentLabel = module.course?.externalContent?.let {
                // The label is built only when the course carries external content; otherwise it
                // stays null.
                trainingUiModelMapper.getExternalContentLabel(it.externalPlatform)
            }
        )
    }

    private fun mapCourseResult(module: DetailedModule): CourseResult {
        // The minimum score is treated as a whole-number percentage: for example, 80 becomes 0.8f,
        // which the locale's percent format prints as 80% in English.
        val formattedScore = NumberFormat.getPercentInstance()
            .format(module.minScoreForSuccess.toFloat() / 100)
        // An open lock marks a module already passed; a closed lock marks one still to be passed.
        val icon = if (module.isSucceeded) {
            R.drawable.ic_lock_open_black_24dp
        } else {
            R.drawable.ic_lock_outline_black_24dp
        }
        return CourseResult(formattedScore, icon)
    }

    /**
     * Returns null for any other type; the listOfNotNull call in mapAgenda then adds nothing.
     */
    private fun mapNonCourseModuleToAgenda(module: DetailedModule) = if (module.type in DISPLAYED_NON_COURSE_MODULE_TYPES) {
        // Missing names or addresses become empty strings, so the view always receives non-null
        // text.
        NonCourseModuleUiModel(
            modulePosition = module.position,
            alpha = 1f,
            moduleDrawableRes = getNonCourseModuleDrawableRes(module.type),
            title = module.module.name ?: "",
            description = module.module.address ?: "",
            dateText = resourcesRepository.getString(
                R.string.course_dates,
                DateTimeFormat.shortDate().print(module.module.startDate?.asDateTime()),
                DateTimeFormat.shortDate().print(module.module.endDate?.asDateTime())
            )
        )
    } else {
        null
    }

    private fun getNonCourseModuleColor(type: ApiModuleType?) = resourcesRepository.getColor(
        when (type) {
            ApiModuleType.CLASSROOM -> R.color.classroom
            ApiModuleType.WEBINAR -> R.color.webinar
            else -> 0
        }
    )

    /**
     * Types other than classroom and webinar get resource id 0.
     */
    private fun getNonCourseModuleDrawableRes(type: ApiModuleType?): Int {
        return when (type) {
            ApiModuleType.CLASSROOM -> R.drawable.img_classroom
            ApiModuleType.WEBINAR -> R.drawable.img_webinar
            else -> 0
        }
    }

    /**
     * Public, so callers can recompute just the buttons for a new registration state. Each
     * registration state fixes the main label, an optional secondary action and whether the main
     * action can be tapped. The remaining states fall through to the progress-based defaults.
     */
    fun mapActions(program: DetailedProgram): ProgramActions? {
        return when (program.registrationState) {
            // Registration is still possible, so the main action is enabled and can show the
            // remaining seats.
            ProgramRegistrationState.PROGRAM_NEED_REQUEST -> {
                ProgramActions(
                    continueAction = getRegistrationText(program.program.remainingSeats),
                    backAction = null,
                    isContinueActionEnabled = true
                )
            }
            // While a request or waiting-list place is pending, the main action only shows the
            // status and is disabled. The secondary action lets the user withdraw.
            ProgramRegistrationState.USER_WAITING_REQUEST_VALIDATION -> {
                ProgramActions(
                    continueAction = resourcesRepository.getString(R.string.registration_request_sent),
                    backAction = resourcesRepository.getString(R.string.action_cancel_registration_request),
                    isContinueActionEnabled = false
                )
            }
            ProgramRegistrationState.USER_ON_WAIT_LIST -> {
                ProgramActions(
                    continueAction = resourcesRepository.getString(R.string.registration_on_waiting_list),
                    backAction = resourcesRepository.getString(R.string.action_free_my_seat),
                    isContinueActionEnabled = false
                )
            }
            // Joined with limited seats: the user can continue and can also free the seat.
            ProgramRegistrationState.OPEN_USER_JOINED_WITH_LIMITED_SEATS -> {
                ProgramActions(
                    continueAction = resourcesRepository.getString(R.string.action_continue),
                    backAction = resourcesRepository.getString(R.string.action_free_my_seat),
                    isContinueActionEnabled = true
                )
            }
            ProgramRegistrationState.PROGRAM_NOT_OPEN,
            ProgramRegistrationState.PROGRAM_NOT_STARTED,
            ProgramRegistrationState.PROGRAM_ENDED,
            ProgramRegistrationState.USER_CAN_JOIN,
            ProgramRegistrationState.USER_JOINED -> getDefaultProgramActions(program)
        }
    }

    /**
     * Without a seat count this returns only the action text. Otherwise, the count is added
     * through a plural resource, so its wording follows the number.
     */
    private fun getRegistrationText(remainingSeats: Int?): CharSequence {
        val actionText = resourcesRepository.getString(R.string.action_request_registration)
        if (remainingSeats == null) {
            return actionText
        }

        val remainingSeatsText = resourcesRepository.getQuantityString(
            R.plurals.registration_remaining_seats,
            remainingSeats,
            remainingSeats
        )

        val spannableString = SpannableStringBuilder("$actionText $remainingSeatsText")
        // Only the first actionText.length characters are bold, which covers the action text but
        // not the space or the seat count. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge unbolded.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            actionText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    /**
     * Offers one action only for an incomplete, running program whose current module index is
     * still inside the module list. For example, with 3 modules and currentModule 3, no action is
     * returned.
     */
    private fun getDefaultProgramActions(program: DetailedProgram): ProgramActions? {
        return if (
            !program.status.isCompleted &&
            program.program.runningState == Program.RunningState.RUNNING &&
            program.status.currentModule < program.modules.size
        ) {
            ProgramActions(
                backAction = null,
                continueAction = if (program.status.currentModule > 0) {
                    resourcesRepository.getString(R.string.action_continue)
                } else {
                    resourcesRepository.getString(R.string.start)
                },
                isContinueActionEnabled = true
            )
        } else {
            null
        }
    }

    /**
     * Each getter below reads its resource again on every access instead of caching a string.
     */
    val waitingAssessmentError: String get() {
        return resourcesRepository.getString(R.string.alert_waiting_assessment)
    }

    val waitingEmailError: String get() {
        return resourcesRepository.getString(R.string.alert_not_accessible_yet)
    }

    fun getModuleNotStartedError(startDate: DateTime): String {
        // The date comes from Joda's LocalDate.toString, in ISO year-month-day form, and is placed
        // after one space. It is not formatted for the locale.
        return resourcesRepository.getString(R.string.content_next_module_availability) + " ${startDate.toLocalDate()}"
    }

    fun getUnavailableError(): String {
        return resourcesRepository.getString(R.string.dialog_module_cant_be_accessed_yet)
    }

    val moduleBeingCorrectedError: String get() {
        return resourcesRepository.getString(R.string.dialog_module_is_being_corrected)
    }

    val previousModuleBeingCorrectedAlert: String get() {
        return resourcesRepository.getString(R.string.content_waiting_end_module)
    }

    val offlineExaminationForbiddenError: String get() {
        return resourcesRepository.getString(R.string.offline_exam_forbidden)
    }

    val notPlayableOfflineError: String get() {
        return resourcesRepository.getString(R.string.alert_course_not_playable_offline)
    }

    fun getInsufficientStorageError(): String {
        return resourcesRepository.getString(R.string.error_storage_insufficient_message_program)
    }

    val forbiddenCancelProgramDownloadError: String get() {
        return resourcesRepository.getString(R.string.cancel_download_forbidden_if_shared)
    }

    val forbiddenDeleteProgramDownloadError: String get() {
        return resourcesRepository.getString(R.string.delete_forbidden_if_shared)
    }

    val onWaitListError: String get() {
        return resourcesRepository.getString(R.string.join_program_waiting_list)
    }

    val requestAlreadySentError: String get() {
        return resourcesRepository.getString(R.string.registration_waiting_validation)
    }

    val programNotAvailableError: String get() {
        return resourcesRepository.getString(R.string.error_session_not_running_program)
    }

    companion object {

        /**
         * Only these module types produce agenda rows when they have no course. Both mapAgenda and
         * mapNonCourseModuleToAgenda check this list.
         */
        private val DISPLAYED_NON_COURSE_MODULE_TYPES = listOf(
            ApiModuleType.CLASSROOM,
            ApiModuleType.WEBINAR
        )
    }
}
