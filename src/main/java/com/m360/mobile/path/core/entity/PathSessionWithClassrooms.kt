/*
 * Bundles one path session with its classroom slot lists, adding no validation or ordering.
 */
package com.m360.mobile.path.core.entity

import com.m360.mobile.classroom.core.entity.ClassroomSlots

data class PathSessionWithClassrooms(
    val session: PathSession,
    val classrooms: List<ClassroomSlots>,
)
