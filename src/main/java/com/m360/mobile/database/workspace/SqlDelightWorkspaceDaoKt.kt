/*
 * Maps between workspace and history entities and their stored form. A TrainingId is stored as a
 * pair of its raw id and the name of its type enum constant, and syncedAt is stored as a Long
 * wrapped in Timestamp.
 */
package com.m360.mobile.database.workspace

import com.m360.mobile.id.Id
import com.m360.mobile.id.toIdSet
import com.m360.mobile.util.Timestamp
import com.m360.mobile.workspace.core.entity.History
import com.m360.mobile.workspace.core.entity.TrainingId
import com.m360.mobile.workspace.core.entity.Workspace

internal fun TrainingId.toDb(): Pair<String, String> =
    id.raw to type.name

/**
 * enumValueOf throws IllegalArgumentException when the stored name matches no constant, and the
 * DAO's try then turns it into Failure.
 */
private fun Pair<String, String>.toEntity(): TrainingId =
    TrainingId(
        id = Id<Any>(first),
        type = enumValueOf(second)
    )

private fun Set<Pair<String, String>>.toEntity(): Set<TrainingId> =
    map(Pair<String, String>::toEntity).toSet()

internal fun DbWorkspace.toEntity(): Workspace = Workspace(
    userId = userId,
    assigned = assigned.toIdSet(),
    started = started.toEntity(),
    syncedAt = Timestamp(syncedAt),
)

internal fun DbHistory.toEntity(): History = History(
    userId = userId,
    assigned = assigned.toIdSet(),
    started = started.toEntity(),
    completed = completed.toEntity(),
    syncedAt = Timestamp(syncedAt),
)
