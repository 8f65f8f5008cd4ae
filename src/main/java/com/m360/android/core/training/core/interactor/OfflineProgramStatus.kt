package com.m360.android.core.training.core.interactor

import com.m360.android.core.attempt.core.entity.Attempt

/**
 * How far a learner got in a program from local attempts, as OfflineProgramStatusComputer finds it:
 * the index of the current module, the latest attempt on it (null when it has none) and whether
 * the program is completed.
 */
internal data class OfflineProgramStatus(
    val currentModule: Int,
    val attempt: Attempt?,
    val completed: Boolean,
)
