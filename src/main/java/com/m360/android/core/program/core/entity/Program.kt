/*
 * Holds one program's data as an immutable value: its details, schedule, sharing and membership
 * lists, modules and skills, and its sync time, plus a seat count derived from two of its fields.
 */
package com.m360.android.core.program.core.entity

import com.m360.android.core.training.core.entity.Duration
import com.m360.mobile.training.core.entity.Skill
import org.joda.time.DateTime

data class Program constructor(
    val id: String,
    val name: String,
    val description: String?,
    val author: String,
    val company: String,
    val mainMediaId: String?,
    val runningState: RunningState,
    val isOpenProgram: Boolean,
    val sharedUsers: List<String>,
    val sharedGroups: List<String>,
    val openUserLimit: Int?,
    val nbOpenUsers: Int?,
    val startDate: DateTime,
    val endDate: DateTime,
    val modifiedAt: DateTime,
    val duration: Duration?,
    val referents: List<String>,
    val groups: List<String>,
    val tutors: List<String>,
    val modules: List<Module>,
    val skills: List<Skill>,
    val isDownloaded: Boolean = false,
    val registrationRequestedBy: List<String>,
    val registrationValidationRequired: Boolean,
    val syncedAt: DateTime,
) {
    /**
     * Computed once per instance and left out of equals and copy's parameters: null when
     * openUserLimit is null, otherwise the limit minus nbOpenUsers (null counts as 0), floored at
     * 0; e.g. limit 10 with 4 users gives 6, with 12 users gives 0.
     */
    val remainingSeats: Int? = openUserLimit?.minus(nbOpenUsers ?: 0)?.coerceAtLeast(0)

    enum class RunningState { NOT_STARTED, RUNNING, ENDED }
}
