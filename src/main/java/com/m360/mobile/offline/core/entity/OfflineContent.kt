/*
 * Describes one offline item by id and type, its dependency ids grouped by type, and the users who
 * downloaded it.
 */
package com.m360.mobile.offline.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class OfflineContent(
    val id: String,
    val type: Type,
    val dependencies: Map<Type, List<String>>,
    val downloadedBy: List<Id<IUser>>
) {
    enum class Type {
        PATH, COURSE, ELEMENT, RUSTICI_PLAYER, RUSTICI_COURSE_CONTENT, PROGRAM
    }

    companion object {
        /**
         * Builds the id from a course id, so course abc gives rustici_abc.
         */
        fun createRusticiId(courseId: String): String {
            return "rustici_$courseId"
        }
    }
}
