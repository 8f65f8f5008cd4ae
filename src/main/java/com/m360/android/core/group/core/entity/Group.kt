/*
 * Holds a synced snapshot of a group's member and role lists and resolves one user's role from
 * them.
 */
package com.m360.android.core.group.core.entity

import com.m360.android.core.role.core.entity.Role
import org.joda.time.DateTime

data class Group(
    val id: String,
    val name: String,
    val users: List<String>,
    val allAdmins: List<String>,
    val adminsInGroup: List<String>,
    val coaches: List<String>,
    val authors: List<String>,
    val isPublic: Boolean = false,
    val message: String?,
    val syncedAt: DateTime
) {
    /**
     * Set once at construction from users.size, so duplicate ids in users are counted twice.
     */
    val nbUser: Int = users.size

    fun getRoleOfUser(userId: String): Role {
        // Checks run in priority order, so a user in both allAdmins and coaches gets ADMIN;
        // adminsInGroup is not consulted, and a user on none of the three lists gets LEARNER, even
        // if absent from users.
        return when {
            allAdmins.contains(userId) -> Role.ADMIN
            authors.contains(userId) -> Role.AUTHOR
            coaches.contains(userId) -> Role.COACH
            else -> Role.LEARNER
        }
    }
}
