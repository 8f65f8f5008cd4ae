/*
 * Pairs an id of any entity type with a Type saying whether it names a course or a path.
 */
package com.m360.mobile.workspace.core.entity

import com.m360.mobile.id.Id

data class TrainingId(
    val id: Id<*>,
    val type: Type
) {
    enum class Type { Course, Path }
}
