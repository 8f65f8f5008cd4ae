/*
 * Implements the path repository on top of PathApi. Each call forwards to the API, and where a
 * payload comes back, a chain of private extension functions converts it into domain models.
 * Enum-like API values are translated by `when` expressions. Each step's type becomes a domain
 * type paired with the id field that matches it.
 */
package com.m360.mobile.path.data

import com.m360.mobile.training.core.entity.TrainingDuration
import com.m360.mobile.util.map

internal class ApiPathRepository(private val pathApi: PathApi) : PathRepository {
    /**
     * The imported map applies toModel to the API result, so the caller receives the same wrapper
     * carrying a Path.
     */
    override suspend fun getPath(pathId: String, freshness: Double) =
        pathApi.getPath(pathId = pathId).map { it.toModel() }

    /**
     * The API result is returned unchanged, with no model conversion.
     */
    override suspend fun selfEnrollToPath(pathId: String) =
        pathApi.selfEnrollToPath(pathId = pathId)

    override suspend fun getPathTracking(pathId: String, userId: String, freshness: Double) =
        pathApi.getPathTracking(pathId = pathId, userId = userId).map { it.toModel() }
}

private fun ApiPath.toModel(): Path {
    return Path(
        id = _id,
        companyId = company,
        authorId = author,
        description = description,
        libraryImage = libraryImage,
        name = name,
        steps = steps.map(ApiPath.Step::toModel),
        duration = duration?.toModel()
    )
}

private fun ApiPath.Step.toModel(): Path.Step {
    // Picks the id field that matches the step type; for example, a course step uses courseId as
    // targetId, and the other id fields are ignored. The destructured type shadows the receiver's
    // type from here on.
    val (type, targetId) = when (type) {
        ApiPath.Step.Type.course -> Path.Step.Type.Course to courseId
        ApiPath.Step.Type.path -> Path.Step.Type.Path to pathId
        ApiPath.Step.Type.programTemplate -> Path.Step.Type.ProgramTemplate to programTemplateId
    }

    return Path.Step(
        type = type,
        targetId = targetId,
        authorId = author,
        isOptional = optional
    )
}

private fun ApiPath.Duration.toModel(): TrainingDuration {
    return TrainingDuration(
        value = value,
        unit = unit.toModel()
    )
}

private fun ApiPath.Duration.Unit.toModel(): TrainingDuration.Unit {
    // The `when` is used as the return value, so it must cover every unit.
    return when (this) {
        ApiPath.Duration.Unit.month -> TrainingDuration.Unit.MONTH
        ApiPath.Duration.Unit.week -> TrainingDuration.Unit.WEEK
        ApiPath.Duration.Unit.day -> TrainingDuration.Unit.DAY
        ApiPath.Duration.Unit.hour -> TrainingDuration.Unit.HOUR
        ApiPath.Duration.Unit.minute -> TrainingDuration.Unit.MINUTE
    }
}

private fun ApiPathTracking.toModel(): PathTracking {
    return PathTracking(
        pathId = pathId,
        learnerId = learnerId,
        status = status.toModel(),
        isEnrolled = enrolled,
        progress = progress,
        steps = steps.map(ApiPathTracking.StepTracking::toModel)
    )
}

private fun ApiPathTracking.Status.toModel(): PathTracking.Status {
    // The mapping is based on the status's type field rather than on the status object itself.
    return when (type) {
        ApiPathTracking.Status.Type.onTime -> PathTracking.Status.OnTime
        ApiPathTracking.Status.Type.late -> PathTracking.Status.Late
        ApiPathTracking.Status.Type.completed -> PathTracking.Status.Completed
    }
}

private fun ApiPathTracking.StepTracking.toModel(): PathTracking.StepTracking {
    return PathTracking.StepTracking(
        step = step.toModel(sessionId = sessionId),
        status = status.toModel(),
        progress = progress,
        accessibility = if (accessibility.accessible) {
            PathTracking.Accessibility.Accessible
        } else {
            accessibility.reason.toModel()
        }
    )
}

/**
 * A null reason, or any string other than the three listed, becomes Unknown instead of failing.
 */
private fun String?.toModel(): PathTracking.Accessibility {
    return when (this) {
        "missing-session" -> PathTracking.Accessibility.NoSession
        "not-enrolled" -> PathTracking.Accessibility.NotEnrolled
        "linearity" -> PathTracking.Accessibility.Linearity
        else -> PathTracking.Accessibility.Unknown
    }
}

/**
 * sessionId defaults to null; the step-tracking conversion passes the tracking entry's own
 * sessionId. The type mapping matches the one used for path steps.
 */
private fun ApiPathTracking.Step.toModel(sessionId: String? = null): PathTracking.Step {
    val (type, targetId) = when (type) {
        ApiPath.Step.Type.course -> Path.Step.Type.Course to courseId
        ApiPath.Step.Type.path -> Path.Step.Type.Path to pathId
        ApiPath.Step.Type.programTemplate -> Path.Step.Type.ProgramTemplate to programTemplateId
    }

    return PathTracking.Step(
        type = type,
        targetId = targetId,
        sessionId = sessionId,
        isOptional = optional
    )
}
