/*
 * Turns a detailed program session into the content model for the modules pager. Each module
 * becomes either a course card built by CourseUiModelMapper or a classroom or webinar card built
 * here, and any other module is dropped. map maps the modules first, then picks the page to show
 * on the mapped list. Classroom cards carry a single slot whose date text comes from
 * FromDateToDateTextMapper and whose labels come from ResourcesRepository.
 * getModuleNotStartedError is a separate public helper that builds a not-yet-available message.
 */
package com.m360.android.navigation.program.modules.presenter

import com.m360.android.R
import com.m360.android.core.program.core.entity.DetailedModule
import com.m360.android.core.program.core.entity.DetailedSession
import com.m360.android.core.program.core.entity.ModuleStatus
import com.m360.android.core.resources.data.ResourcesRepository
import com.m360.android.core.utils.asDateTime
import com.m360.android.navigation.program.modules.model.ProgramModulesUiModel
import com.m360.android.util.FromDateToDateTextMapper
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.design.ClassroomUiModel
import com.m360.mobile.design.ModuleUiModel
import com.m360.mobile.offline.core.entity.DownloadState
import com.m360.mobile.player.course.ui.CourseUiModelMapper
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.ui.image.ProgramImageFactory
import com.m360.mobile.util.Either
import com.m360.mobile.util.extensions.indexOfOrNull
import com.m360.mobile.util.ui.Drawables
import org.joda.time.DateTime
import javax.inject.Inject

class ProgramModulesUiModelMapper @Inject constructor(
    private val programImageFactory: ProgramImageFactory,
    private val courseUiModelMapper: CourseUiModelMapper,
    private val fromDateToDateTextMapper: FromDateToDateTextMapper,
    private val resourcesRepository: ResourcesRepository
) {

    fun map(
        session: DetailedSession,
        courseIdOrModulePosition: Either<String, Int>,
        currentItem: Int?,
        language: String
    ): ProgramModulesUiModel.Content {
        // True unless the session's offline state is DOWNLOADED; mapModule receives it as
        // isSessionOnline and only the course path forwards it.
        val canBePlayedOfflineIfNoResource = session.offlineState != DownloadState.DOWNLOADED
        // mapNotNull drops unsupported modules and classroom modules missing a slot id or type, so
        // an index here can differ from the same module's index in session.modules.
        val modules = session.modules.mapNotNull { mapModule(session.session.id, canBePlayedOfflineIfNoResource, it, language) }
        // The position is resolved against the filtered list, so a course id is matched among
        // cards actually shown.
        val currentItemPosition = computeCurrentItem(modules, courseIdOrModulePosition, currentItem)
        return ProgramModulesUiModel.Content(modules = modules, currentItem = currentItemPosition)
    }

    private fun mapModule(programId: String, isSessionOnline: Boolean, module: DetailedModule, language: String): ModuleUiModel? {
        return when {
            // A course takes precedence over the module type: a module that has a course is always
            // shown as a course card.
            module.course != null -> mapCourse(module, module.course!!, module.courseStats, programId, isSessionOnline, language)
            module.module.type in listOf(ApiModuleType.CLASSROOM, ApiModuleType.WEBINAR) -> mapClassroom(programId, module)
            else -> null
        }
    }

    private fun mapCourse(
        module: DetailedModule,
        course: Course,
        courseStats: CourseStats?,
        sessionId: String,
        isSessionOnline: Boolean,
        language: String
    ): ModuleUiModel.Course {
        // Arguments are positional. Status yields two flags: the first is true for any status
        // other than PLAYABLE or REPLAYABLE, and the second is true only for PLAYABLE;
        // canBePlayedOffline fills two slots.
        return courseUiModelMapper.getCourseUiModel(
            course,
            courseStats,
            module.author,
            module.attempt,
            null,
            isSessionOnline,
            module.status !in listOf(ModuleStatus.PLAYABLE, ModuleStatus.REPLAYABLE),
            module.status == ModuleStatus.PLAYABLE,
            module.canBePlayedOffline,
            module.canBePlayedOffline,
            language
        )
    }

    private fun computeCurrentItem(modules: List<ModuleUiModel>, courseIdOrModulePosition: Either<String, Int>, currentItem: Int?): Int {
        // Priority is currentItem, then the Either, then 0. For example, with currentItem null and
        // First("c2") where c2 is at index 3, the result is 3, and an unknown id gives 0. A Second
        // position is returned as given, without range checking.
        return currentItem
            ?: when (courseIdOrModulePosition) {
                is Either.First -> getIndexOfCourse(modules, courseIdOrModulePosition.value)
                is Either.Second -> courseIdOrModulePosition.value
            }
            ?: 0
    }

    private fun getIndexOfCourse(modules: List<ModuleUiModel>, courseId: String): Int? {
        // Classroom cards never match, and the first matching course wins.
        return modules.indexOfOrNull { (it as? ModuleUiModel.Course)?.courseId == courseId }
    }

    private fun mapClassroom(programId: String, module: DetailedModule): ModuleUiModel.Classroom? {
        return ModuleUiModel
            .Classroom(
                classroomUiModel = ClassroomUiModel(
                    classroomId = module.module.classroomSlotId ?: return null,
                    classroomImage = getClassroomImage(module.type),
                    backgroundImage = programImageFactory.getSessionImage(programId),
                    iconImage = null,
                    title = module.module.name ?: "",
                    description = module.module.message,
                    actionText = getActionText(module.module.type ?: return null),
                    isEnabled = true,
                    isCalendarButtonEnabled = true,
                    isOptional = false,
                    slots = listOf(module.mapSlot(fromDateToDateTextMapper)),
                    unplayableMessage = null,
                    rsvp = null,
                )
            )
    }

    /**
     * LocalDate.toString gives the ISO year-month-day form, which is appended after the localized
     * text and a space.
     */
    fun getModuleNotStartedError(startDate: DateTime): String {
        val since = startDate.toLocalDate().toString()
        return resourcesRepository.getString(R.string.content_next_module_availability) + " " + since
    }

    /**
     * Any type other than CLASSROOM, including null, gets the webinar image.
     */
    private fun getClassroomImage(type: ApiModuleType?): Int =
        if (type == ApiModuleType.CLASSROOM) Drawables.getRes("img_classroom") else Drawables.getRes("img_webinar")

    /**
     * Null slot id and name become empty strings; the slot has no action text and a neutral None
     * action.
     */
    private fun DetailedModule.mapSlot(fromDateToDateTextMapper: FromDateToDateTextMapper) =
        ClassroomUiModel.Slot(
            classroomSlotId = module.classroomSlotId ?: "",
            attendanceSheetId = null,
            title = module.name ?: "",
            type = getSlotType(),
            location = module.address,
            dateText = getSlotDateText(fromDateToDateTextMapper),
            actionText = "",
            actionType = ClassroomUiModel.Slot.ActionType.None(type = ClassroomUiModel.Slot.ActionType.None.Type.Neutral)
        )

    private fun DetailedModule.getSlotType() =
        when (type) {
            ApiModuleType.CLASSROOM -> ClassroomUiModel.Slot.Type.InPerson
            else -> ClassroomUiModel.Slot.Type.Virtual
        }

    private fun DetailedModule.getSlotDateText(fromDateToDateTextMapper: FromDateToDateTextMapper): String? {
        val startDate = module.startDate
        val endDate = module.endDate
        // Both bounds are required; if either is missing, the slot shows no date text.
        if (startDate == null || endDate == null) return null
        return fromDateToDateTextMapper.map(startDate = startDate.asDateTime(), endDate = endDate.asDateTime())
    }

    /**
     * Only CLASSROOM and WEBINAR get a label; every other type yields an empty string.
     */
    private fun getActionText(type: ApiModuleType) =
        when (type) {
            ApiModuleType.CLASSROOM -> resourcesRepository.getString(R.string.itinerary)
            ApiModuleType.WEBINAR -> resourcesRepository.getString(R.string.access_webinar)
            else -> ""
        }
}
