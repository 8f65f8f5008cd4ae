/*
 * Lists the roles a user can hold within a group.
 */
package com.m360.mobile.group.core.entity

public enum class GroupRole {
    OWNER,
    ADMIN,
    AUTHOR,
    COACH,
    LEARNER,
}
