/*
 * Wraps a classroom's typed Id as its only field.
 */
package com.m360.mobile.classroom.core.entity

import com.m360.mobile.id.Id

data class Classroom(
    val id: Id<Classroom>,
)
