/*
 * Holds an immutable snapshot of one program: its people, groups, modules, skills, dates, run
 * state and open-enrollment counts, with the free seat count derived from those counts.
 */
package com.m360.mobile.program.core.entity

import com.m360.mobile.training.core.entity.Skill
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp

data class Program(
    val id: String,
    val name: String,
    val description: String?,
    val author: String, // userId
    val company: String, // companyId
    val mainMediaId: String?,
    val runningState: RunningState,
    val isOpenProgram: Boolean,
    val openUserLimit: Int?,
    val nbOpenUsers: Int?,
    val startDate: Timestamp,
    val endDate: Timestamp,
    val modifiedAt: Timestamp,
    val duration: TrainingDuration?,
    val referents: List<String>, // userIds
    val groups: List<String>,
    val tutors: List<String>, // userIds
    val modules: List<Module>,
    val skills: List<Skill>,
    val isDownloaded: Boolean = false,
    val registrationRequestedBy: List<String>, // userIds
    val registrationValidationRequired: Boolean,
    val syncedAt: Timestamp,
) {

    /**
     * Derived once per instance as openUserLimit minus nbOpenUsers (null counts as 0), floored at
     * 0, e.g. limit 10 with 12 users gives 0; null means no limit is set. As a body property it
     * stays out of equals and copy arguments.
     */
    val remainingSeats: Int? = openUserLimit?.let { (it - (nbOpenUsers ?: 0)).coerceAtLeast(0) }

    enum class RunningState {
        NOT_STARTED,
        RUNNING,
        ENDED,
    }
}
