/*
 * Storage contract for a Rustici player. Both calls suspend and return an Either carrying a
 * Throwable on failure.
 */
package com.m360.mobile.rustici.data.database

import com.m360.mobile.rustici.core.entity.RusticiPlayer
import com.m360.mobile.util.Either
import kotlin.time.Duration

interface RusticiPlayerDao {
    suspend fun savePlayer(player: RusticiPlayer): Either<Unit, Throwable>
    suspend fun getPlayer(freshness: Duration): Either<RusticiPlayer, Throwable>
}
