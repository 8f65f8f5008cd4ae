package com.m360.android.core.program.core.entity

import com.m360.mobile.attempt.core.entity.Attempt
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseStats
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.mobile.program.core.entity.Module
import com.m360.mobile.training.core.entity.Progress
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.user.core.entity.IUser
import com.m360.mobile.user.core.entity.User
import com.m360.mobile.util.Id

/**
 * Derived values are computed once at construction from module, course, author and attempt, so a
 * copy() that changes those inputs recomputes them. Missing course or author yields empty names, a
 * null id and a null duration. A module is enabled only when PLAYABLE or REPLAYABLE and its
 * course, if any, passes the SCORM mobile check; with no course that check counts as passed.
 */
data class DetailedModule(
    val position: Int,
    val module: Module,
    val course: Course?,
    val courseStats: CourseStats?,
    val author: User?,
    val team: List<User>,
    val attempt: Attempt?,
    val status: ModuleStatus,
    val isSucceeded: Boolean,
    val canBePlayedOffline: Boolean,
) {

    /** @expect [Module.type]. **/
    val type: ApiModuleType? = module.type

    /** @expect [Module.course]. **/
    val courseId: String? = module.course

    /** @expect [Course.name] or an empty [String] if the module has no course. **/
    val courseName: String = course?.name.orEmpty()

    /** @expect [Course.duration] or null if the module has no course. **/
    val courseDuration: TrainingDuration? = course?.duration

    /** @expect [Id] of the [User] value stored in [DetailedModule.author]. **/
    val authorId: Id<IUser>? = author?.id

    /** @expect the [User.name] value stored in [DetailedModule.author] or an empty [String] if the user does not exist. **/
    val authorName: String = author?.name.orEmpty()

    /** It constraints a course to be considered as accomplished.
     * It defines a score that a user has to reach to succeed a course.
     * If value is equal to 0.0 there is no minimum. **/
    val minScoreForSuccess: Double = module.minScoreForSuccess

    /** True if the user needs to reach a score to succeed on this [DetailedModule]. **/
    val hasSuccessCondition: Boolean = minScoreForSuccess > 0.0

    /** Determines if the [DetailedModule] can be launched. **/
    val isEnabled: Boolean =
        status in listOf(ModuleStatus.PLAYABLE, ModuleStatus.REPLAYABLE) &&
            // We check if a SCORM Module is mobile friendly
            (
                course?.isScormMobileFriendly ?: true
            )

    /** Indicates the current progression into the [Attempt] of this [DetailedModule] **/
    val progress: Progress.Running? = attempt?.let { Progress.Running(it.progress) }
}
