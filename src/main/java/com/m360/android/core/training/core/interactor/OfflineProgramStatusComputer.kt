/*
 * Walks a program's modules in order against the learner's attempts to find the module the learner
 * has reached and whether the program counts as completed. compute starts a fresh status, lets
 * setStatusFromModules overwrite status and waitingValidation while it iterates, and then checks
 * completion only when nothing is awaiting validation. Because status is a shared field, the
 * private methods depend on compute having set it first.
 */
package com.m360.android.core.training.core.interactor

import com.m360.android.core.attempt.core.entity.ApiModuleResult
import com.m360.android.core.attempt.core.entity.Attempt
import com.m360.mobile.program.core.entity.ApiModuleType
import com.m360.android.core.program.core.entity.Program
import org.joda.time.DateTime

internal class OfflineProgramStatusComputer(
    private val program: Program,
    private val attempts: List<Attempt>
) {

    /**
     * Assigned first thing in compute; the private helpers read it and must only run after that.
     */
    private lateinit var status: OfflineProgramStatus

    /**
     * Becomes true when the latest course attempt has the WAIT result or when an assessment module
     * is passed; while true, the status index stops moving forward.
     */
    var waitingValidation = false

    fun compute(): OfflineProgramStatus {
        status = OfflineProgramStatus(0, null, false)

        setStatusFromModules()

        if (waitingValidation.not()) {
            status = status.copy(completed = isStatusCompleted())
        }

        return status
    }

    /*
        Retourne le dernier module accessible. A l'intérieur : détermine si l'apprenant peut accéder au module suivant.
        Attention : le référencement des modules se fait avec leur position dans les modules du programme.
     */
    private fun setStatusFromModules() {
        // The loop ends early at a classroom or webinar ending in the future, at a course with no
        // attempt, or at a course whose latest attempt has a null or WAIT result.
        for ((index, module) in program.modules.withIndex()) {
            when (module.type) {
                ApiModuleType.CLASSROOM,
                ApiModuleType.WEBINAR -> {
                    setNoAttemptStatusIfNotWaitingValidation(index)

                    if (isDateInTheFuture(module.endDate)) {
                        return
                    }
                }
                ApiModuleType.EMAIL,
                ApiModuleType.CERTIFICATION_PDF -> {
                    setNoAttemptStatusIfNotWaitingValidation(index)
                }
                ApiModuleType.COURSE -> {
                    val courseAttempts = attempts.filter { it.course == module.course }
                    // The most recently created attempt decides: with attempts created Monday and
                    // Tuesday, Tuesday's is used.
                    val lastVersionAttempt = courseAttempts.sortedByDescending { it.createdAt }.firstOrNull()

                    if (lastVersionAttempt == null) {
                        setNoAttemptStatusIfNotWaitingValidation(index)
                        return
                    } else {
                        // This assignment also sets the flag back to false when the result is not
                        // WAIT, clearing a value set by an earlier assessment.
                        waitingValidation = lastVersionAttempt.result == ApiModuleResult.WAIT
                        status = OfflineProgramStatus(index, lastVersionAttempt, false)

                        if (lastVersionAttempt.result == null || waitingValidation) {
                            return
                        }
                    }
                }
                ApiModuleType.ASSESSMENT -> {
                    setNoAttemptStatusIfNotWaitingValidation(index)
                    waitingValidation = true
                }
                else -> Unit // Ignore
            }
        }
    }

    private fun setNoAttemptStatusIfNotWaitingValidation(moduleIndex: Int) {
        if (waitingValidation.not()) {
            status = OfflineProgramStatus(moduleIndex, null, false)
        }
    }

    private fun isDateInTheFuture(dateTime: DateTime?): Boolean {
        // A missing date counts as already past.
        return dateTime?.isAfterNow ?: false
    }

    private fun isStatusCompleted(): Boolean {
        if (program.modules.isEmpty()) {
            return true
        }

        // TODO: send with the api the index of last module
        val hasJustDoneTheLastModule = status.currentModule.toInt() == program.modules.lastIndex

        if (!hasJustDoneTheLastModule) {
            return false
        }

        val lastModule = program.modules.last()

        // A last module with a null type counts as completed.
        return when (lastModule.type ?: return true) {
            ApiModuleType.CLASSROOM,
            ApiModuleType.WEBINAR -> {
                !isDateInTheFuture(lastModule.endDate)
            }
            ApiModuleType.COURSE -> isAttemptFinished(lastModule.course)
            else -> true
        }
    }

    private fun isAttemptFinished(courseId: String?): Boolean {
        // Takes the first matching attempt in list order, not the newest one; no match gives
        // false.
        return attempts.firstOrNull { it.course == courseId }?.finished ?: false
    }
}
