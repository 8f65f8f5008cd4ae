/*
 * Tracks one user's progress in one program: the current module index, attempt ids keyed by
 * string, and correction and completion flags that default to false.
 */
package com.m360.android.core.program.core.entity

data class ProgramStatus(
    val programId: String,
    val userId: String,
    val currentModule: Int,
    val attemptIds: Map<String, String>,
    val isWaitingCorrection: Boolean = false,
    val isCompleted: Boolean = false,
    val currentAttemptId: String? = null,
)
