/*
 * Decodes the user statistics response. Every top-level list and map defaults to empty, so a
 * response that lacks a section still decodes. Attempt.modifiedAt and
 * ProgramSessionStat.lastActivity stay raw strings; nothing here parses them as dates.
 */
package com.m360.mobile.history.data.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * userStatsByProgramSession is keyed by program session id, then by user id.
 */
@Serializable
data class ApiUserStats(
    val courses: List<Course> = emptyList(),
    val attempts: List<Attempt> = emptyList(),
    val programSessions: List<ProgramSession> = emptyList(),
    val userStatsByProgramSession: Map<String, Map<String, ProgramSessionStat>> = emptyMap(),
) {
    /**
     * A missing mobileFriendly decodes as null, which stays distinct from an explicit false.
     */
    @Serializable
    data class Course(
        val _id: String,
        val author: String,
        val name: String,
        val company: String,
        val mobileFriendly: Boolean? = null,
    )

    /**
     * Only course is required. A missing programSession or progress stays null rather than an
     * empty string or 0.
     */
    @Serializable
    data class Attempt(
        val course: String,
        val programSession: String? = null,
        val progress: Int? = null,
        val modifiedAt: String? = null,
    )

    /**
     * userProgress is keyed by user id; each value is a progress number or a status string.
     */
    @Serializable
    data class ProgramSession(
        val _id: String,
        val author: String,
        val name: String,
        val company: String,
        val userProgress: Map<String, JsonElement> = emptyMap(),
    )

    @Serializable
    data class ProgramSessionStat(
        val lastActivity: String? = null,
    )
}
