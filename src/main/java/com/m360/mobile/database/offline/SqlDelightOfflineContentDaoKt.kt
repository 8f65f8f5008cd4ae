/*
 * Converts between OfflineContent and DbOfflineContent by flattening the per-type dependency map
 * into a list of delimited strings and rebuilding the map on read.
 */
package com.m360.mobile.database.offline

import com.m360.mobile.id.toIds
import com.m360.mobile.offline.core.entity.OfflineContent
import com.m360.mobile.offline.core.entity.OfflineContent.Type

// Dependencies are stored as "<type><DELIMITER><id>" strings.
private const val DELIMITER = "/*/"

internal fun DbOfflineContent.toModel(): OfflineContent {
    val map = mutableMapOf<Type, MutableList<String>>()
    dependencies.forEach { dependency ->
        val split = dependency.split(DELIMITER)
        val type = Type.valueOf(split.first())
        val ids = split.last()
        map.getOrPut(type) { mutableListOf() }.add(ids)
    }

    return OfflineContent(
        id = id,
        type = Type.valueOf(type),
        dependencies = map,
        downloadedBy = downloadedBy.toIds(),
    )
}

/**
 * Each id becomes one entry. A type whose list is empty leaves no entry, so it is absent from the
 * map after toModel.
 */
internal fun OfflineContent.toDbModel(): DbOfflineContent {
    return DbOfflineContent(
        id = id,
        type = type.name,
        dependencies = dependencies.flatMap { (type, ids) ->
            ids.map { "$type$DELIMITER$it" }
        },
        downloadedBy = downloadedBy.map { it.raw },
    )
}
