/*
 * Holds the current attempt, its hash and whether the player closed it, as mutable in-memory
 * properties that start as null, null and false.
 */
package com.m360.android.player.courseplayer.data

import com.m360.android.player.courseplayer.core.boundary.CoursePlayerRepository
import com.m360.android.player.courseplayer.core.entity.AttemptEntity
import javax.inject.Inject

class CoursePlayerRepositoryImpl @Inject constructor() : CoursePlayerRepository {

    override var attempt: AttemptEntity? = null
    override var attemptHash: String? = null
    override var isAttemptClosedInPlayer: Boolean = false
}
