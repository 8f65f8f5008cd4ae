/*
 * Builds a ProgramStatus straight from the API response without going through Realm. The caller
 * supplies programId and userId.
 */
@file:JvmName("ProgramStatusMapperKt")

package com.m360.android.core.program.data.mapper

import com.m360.android.core.program.data.api.entity.ApiProgramStatus
import com.m360.mobile.program.core.entity.ProgramStatus

fun ApiProgramStatus.toEntity(programId: String, userId: String): ProgramStatus {
    return ProgramStatus(
        currentModule = currentModule,
        currentAttemptId = currentAttempt,
        isWaitingCorrection = waitCorrection,
        isCompleted = isCompleted,
        onlineAttemptIds = userAttempts?.values
            ?.associate { it.course to it._id }
            ?: emptyMap(),
        programId = programId,
        userId = userId
    )
}
