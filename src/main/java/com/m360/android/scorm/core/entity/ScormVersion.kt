/*
 * Maps a version string to a SCORM version, treating anything not starting with 2004 as V12.
 */
package com.m360.android.scorm.core.entity

enum class ScormVersion {
    V12,
    V2004,
    ;

    companion object {
        fun from(string: String?): ScormVersion {
            return when {
                string == null -> V12
                string.startsWith("2004") -> V2004
                else -> V12
            }
        }
    }
}
