/*
 * Holds a user's programs split into completed, assigned, notActionable and free lists of Training
 * summaries, and reports their combined count.
 */
package com.m360.android.core.workspace.core.interactor

import com.m360.android.core.training.core.entity.Duration
import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User
import com.m360.android.design.training.TrainingId

data class MyPrograms(
  val completed: List<Training>,
  val assigned: List<Training>,
  val notActionable: List<Training>,
  val free: List<Training>
) {

  /**
   * Recomputed on every read, so isEmpty is true only when all four lists are empty at that
   * moment.
   */
  val size get() = assigned.size + notActionable.size + completed.size + free.size

  fun isEmpty() = this.size == 0

  data class Training(
    val author: User?,
    val trainingId: TrainingId,
    val trainingTitle: String,
    val duration: Duration?,
    val progress: Progress?,
    val isFavorite: Boolean
  )
}
