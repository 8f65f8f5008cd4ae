/*
 * Describes one offline item by id and type, together with the ids it depends on grouped by
 * content type. The companion builds element entries whose media ids all go under ELEMENT.
 */
package com.m360.android.core.offline.core.entity

import com.m360.android.core.offline.core.entity.OfflineContentType.ELEMENT

data class OfflineContent(
    val id: String,
    val type: OfflineContentType,
    val dependencies: Map<OfflineContentType, List<String>>,
) {
    companion object {
        fun createElementOfflineContent(
            id: String,
            mediaIds: Set<String>,
        ): OfflineContent {
            return OfflineContent(
                id = id,
                type = ELEMENT,
                dependencies = mapOf(
                    ELEMENT to mediaIds.toList(),
                )
            )
        }
    }
}
