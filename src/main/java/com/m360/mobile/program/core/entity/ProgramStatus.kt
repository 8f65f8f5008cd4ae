/*
 * Records one user's place in a program: the current module number, online attempt ids by key, and
 * flags for waiting correction or completion, which default to false.
 */
package com.m360.mobile.program.core.entity

data class ProgramStatus(
    val programId: String,
    val userId: String,
    val currentModule: Int,
    val onlineAttemptIds: Map<String, String>,
    val isWaitingCorrection: Boolean = false,
    val isCompleted: Boolean = false,
    val currentAttemptId: String? = null,
)
