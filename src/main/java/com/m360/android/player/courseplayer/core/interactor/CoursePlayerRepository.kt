/*
 * State the earlier course player keeps while it plays, read and written through the two
 * properties.
 */
package com.m360.android.player.courseplayer.core.interactor

/**
 * What the earlier course player keeps while it plays: its [AttemptEntity] and whether the
 * correction of the question on screen was shown. The current player's is
 * `core/boundary/CoursePlayerRepository`.
 */
interface CoursePlayerRepository {

    var attempt: AttemptEntity?

    var isCorrectionShown: Boolean
}
