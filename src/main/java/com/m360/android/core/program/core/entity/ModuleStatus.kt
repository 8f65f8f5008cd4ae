/*
 * Possible module states; DetailedModule treats only PLAYABLE and REPLAYABLE as launchable.
 */
package com.m360.android.core.program.core.entity

enum class ModuleStatus {
    PLAYABLE,
    REPLAYABLE,
    WAITING_CORRECTION,
    BLOCKED,
    WAITING_PREV_MODULE_CORRECTION,
    WAITING_ASSESSMENT,
    WAITING_EMAIL,
    NOT_STARTED,
    PROGRAM_ENDED,
}
