/*
 * Two context kinds, encoded by their exact lowercase constant names when serialized.
 */
package com.m360.android.core.program.data.api.entity

enum class ApiClassroomContextType {
    path,
    program,
}
