/*
 * Maps API program templates and sessions into core entities, parsing ids and ISO 8601 dates.
 * syncedAt is stamped with the current time when the conversion runs, not taken from the payload.
 */
@file:JvmName("ApiProgramRepositoryKt")

package com.m360.mobile.program.data

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.program.data.api.ApiProgramSession
import com.m360.mobile.program.data.api.ApiProgramTemplate
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.toId

internal fun ApiProgramTemplate.toModel(): ProgramTemplate {
    return ProgramTemplate(
        id = _id.toId(),
        name = name,
        authorId = author,
        companyId = company,
        duration = durationToModel(),
        syncedAt = Timestamp.now(),
    )
}

/**
 * A duration is built only when programDuration is present and the duration type matches one of
 * the five units; otherwise the result is null.
 */
private fun ApiProgramTemplate.durationToModel(): TrainingDuration? {
    // Any duration type other than the five listed yields a null unit, which makes the whole
    // duration null.
    val durationUnit = when (programDurationType) {
        ApiProgramTemplate.DurationType.month -> TrainingDuration.Unit.MONTH
        ApiProgramTemplate.DurationType.week -> TrainingDuration.Unit.WEEK
        ApiProgramTemplate.DurationType.day -> TrainingDuration.Unit.DAY
        ApiProgramTemplate.DurationType.hour -> TrainingDuration.Unit.HOUR
        ApiProgramTemplate.DurationType.minute -> TrainingDuration.Unit.MINUTE
        else -> null
    }

    // The value goes through toInt() before becoming a Float, so any fraction is dropped: 2.5
    // becomes 2.0.
    return programDuration?.let { duration -> durationUnit?.let { TrainingDuration(duration.toInt().toFloat(), it) } }
}

/**
 * The template reference becomes templateId, and the start and end strings are parsed as ISO 8601
 * timestamps.
 */
internal fun ApiProgramSession.toModel(): ProgramSession {
    return ProgramSession(
        id = _id.toId(),
        templateId = programTemplate.toId(),
        name = name,
        authorId = author,
        companyId = company,
        startDate = Timestamp.fromIso8601String(startDate),
        endDate = Timestamp.fromIso8601String(endDate),
        syncedAt = Timestamp.now(),
    )
}
