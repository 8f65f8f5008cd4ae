/*
 * Declares a lookup that returns the parent program id for a course id.
 */
package com.m360.android.core.program.core.boundary

interface ParentProgramRepository {
    fun getParentProgramId(courseId: String): String
}
