/*
 * Holds the player's mutable attempt state: the attempt, its hash and a closed flag.
 */
package com.m360.android.player.courseplayer.core.boundary

import com.m360.android.player.courseplayer.core.entity.AttemptEntity

interface CoursePlayerRepository {
	
	var attemptHash: String?
	
	var attempt: AttemptEntity?
	var isAttemptClosedInPlayer: Boolean
}
