/*
 * Converts player rows to and from RusticiPlayer, storing syncedAt as the Timestamp's milliseconds
 * value and rewrapping it on read, while version is passed through unchanged.
 */
@file:JvmName("SqlDelightRusticiPlayerDaoKt")

package com.m360.mobile.database.rustici

import com.m360.mobile.rustici.core.entity.RusticiPlayer
import com.m360.mobile.util.Timestamp

internal fun DbRusticiPlayer.mapToPlayer(): RusticiPlayer =
    RusticiPlayer(
        version = version ,
        syncedAt = Timestamp(syncedAt),
    )

internal fun RusticiPlayer.mapToDbPlayer(): DbRusticiPlayer =
    DbRusticiPlayer(
        version = version,
        syncedAt = syncedAt.milliseconds,
    )
