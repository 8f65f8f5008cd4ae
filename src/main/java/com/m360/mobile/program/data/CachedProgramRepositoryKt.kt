/*
 * Maps API template and session payloads into domain entities. Each converted entity gets syncedAt
 * set to the moment of conversion, which is when the network data was fetched. A template's
 * duration needs both a known unit and a value. An unknown or missing unit is reported to the
 * Logger rather than thrown, and the template then has no duration.
 */
@file:JvmName("CachedProgramRepositoryKt")

package com.m360.mobile.program.data

import com.m360.mobile.program.core.entity.ProgramSession
import com.m360.mobile.program.core.entity.ProgramTemplate
import com.m360.mobile.program.data.api.ApiProgramSession
import com.m360.mobile.program.data.api.ApiProgramTemplate
import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.fromIso8601String
import com.m360.mobile.util.log.Logger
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
 * Returns null unless both the unit and programDuration are present. For a numeric value, toInt
 * drops any fraction: 2.7 with week becomes TrainingDuration(2.0, WEEK).
 */
private fun ApiProgramTemplate.durationToModel(): TrainingDuration? {
    val unit = when (programDurationType) {
        ApiProgramTemplate.DurationType.month -> TrainingDuration.Unit.MONTH
        ApiProgramTemplate.DurationType.week -> TrainingDuration.Unit.WEEK
        ApiProgramTemplate.DurationType.day -> TrainingDuration.Unit.DAY
        ApiProgramTemplate.DurationType.hour -> TrainingDuration.Unit.HOUR
        ApiProgramTemplate.DurationType.minute -> TrainingDuration.Unit.MINUTE
        // A null type leaves unit null, so the result is null even when programDuration is set.
        null -> {
            // Report instead of throwing.
            Logger.report(IllegalArgumentException("Unknown ApiProgramTemplate.DurationType"))
            null
        }
    }

    return programDuration?.let { duration ->
        unit?.let {
            // The value passes through toInt before toFloat, so only whole units survive.
            TrainingDuration(duration.toInt().toFloat(), it)
        }
    }
}
/**
 * Start and end dates are parsed from ISO 8601 strings, and the template link comes from the
 * programTemplate field.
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
        syncedAt = Timestamp.now()
    )
}
