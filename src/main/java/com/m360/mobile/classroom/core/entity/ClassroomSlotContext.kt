/*
 * Pairs a session id string with a context type whose only value is path.
 */
package com.m360.mobile.classroom.core.entity

data class ClassroomSlotContext(val sessionId: String, val type: Type) {

    enum class Type {
        path
    }
}
