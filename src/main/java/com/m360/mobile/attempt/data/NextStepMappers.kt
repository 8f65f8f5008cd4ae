/*
 * Converts API trainings into attempt next steps by picking the available training right after the
 * current course; a null or unlisted type maps to OTHER.
 */
package com.m360.mobile.attempt.data

import com.m360.mobile.attempt.core.entity.AttemptNextStep
import com.m360.mobile.attempt.data.api.ApiNextStep
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.id.Id

/**
 * Returns null when the course is missing or last, or when its successor isn't available; with [A,
 * B] and A current, B is returned only if available.
 */
internal fun List<ApiNextStep.Training>.getNext(courseId: Id<ICourse>): ApiNextStep.Training? {
  val current = this.find { it._id == courseId.raw } ?: return null
  val next = this.getOrNull(this.indexOf(current) + 1)

  return next?.takeIf { it.status == ApiNextStep.Training.Status.available }
}

internal fun ApiNextStep.Training.toAttemptNextStep(): AttemptNextStep =
  AttemptNextStep(
    id = this._id,
    type = this.type.toType(),
  )

private fun ApiNextStep.Training.Type?.toType(): AttemptNextStep.Type =
  when (this) {
    ApiNextStep.Training.Type.course -> AttemptNextStep.Type.COURSE
    ApiNextStep.Training.Type.path -> AttemptNextStep.Type.PATH
    else -> AttemptNextStep.Type.OTHER
  }
