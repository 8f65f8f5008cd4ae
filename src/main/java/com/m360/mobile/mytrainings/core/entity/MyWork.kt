/*
 * Holds one user's started, assigned and completed training ids.
 */
package com.m360.mobile.mytrainings.core.entity

import com.m360.mobile.workspace.core.entity.TrainingId

data class MyWork(
  val startedTrainingIds: List<TrainingId>,
  val assignedTrainingIds: List<TrainingId>,
  val completedTrainingIds: List<TrainingId>,
) {
  val isEmpty: Boolean get() = allIds.isEmpty()

  /**
   * Merged into a set, so an id in several lists counts once; isEmpty is true only when all three
   * lists are empty.
   */
  private val allIds = buildSet {
    addAll(startedTrainingIds)
    addAll(assignedTrainingIds)
    addAll(completedTrainingIds)
  }
}
