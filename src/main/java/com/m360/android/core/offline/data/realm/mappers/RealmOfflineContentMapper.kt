/*
 * Converts offline content records between their Realm storage form and the domain entity.
 * Dependencies are stored as a flat list of rows, each holding an id and a type string. On read
 * they are grouped into a map from content type to ids, and on write they are flattened back.
 */
package com.m360.android.core.offline.data.realm.mappers

import com.m360.android.core.offline.core.entity.OfflineContent
import com.m360.android.core.offline.core.entity.OfflineContentType
import com.m360.android.core.offline.data.realm.entity.RealmOfflineContent
import com.m360.android.core.offline.data.realm.entity.RealmOfflineDependency
import io.realm.RealmList

/**
 * groupBy keeps the order of ids within each type. For example, rows (a, course), (b, element),
 * (c, course) become {COURSE=[a, c], ELEMENT=[b]}, and types with no rows get no key.
 */
fun RealmOfflineContent.toEntity(): OfflineContent {
    return OfflineContent(
        id = id,
        type = type.toContentType(),
        dependencies = dependencies
            .groupBy({ it.type.toContentType() }) { it.id }
    )
}

/**
 * Only these three lowercase strings are accepted; any other throws, which fails the whole
 * record's mapping.
 */
private fun String.toContentType(): OfflineContentType = when (this) {
    "element" -> OfflineContentType.ELEMENT
    "course" -> OfflineContentType.COURSE
    "program" -> OfflineContentType.PROGRAM
    else -> throw IllegalArgumentException("Unknown content type string")
}

fun OfflineContent.toRealm(): RealmOfflineContent {
    return RealmOfflineContent(
        id = id,
        type = type.toTypeString(),
        dependencies = dependencies
            .flatMapTo(RealmList<RealmOfflineDependency>()) { (type, dependencies) ->
                dependencies.map {
                    // Each id becomes its own row carrying its map key as the type string.
                    RealmOfflineDependency(id = it, type = type.toTypeString())
                }
            }
    )
}

private fun OfflineContentType.toTypeString(): String {
    return when (this) {
        OfflineContentType.ELEMENT -> "element"
        OfflineContentType.COURSE -> "course"
        OfflineContentType.PROGRAM -> "program"
    }
}
