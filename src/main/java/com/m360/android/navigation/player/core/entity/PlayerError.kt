/*
 * Failure cases a player reports: offline limits, missing content, unknown.
 */
package com.m360.android.navigation.player.core.entity

enum class PlayerError {
    NOT_PLAYABLE_OFFLINE,
    MISSING_CONTENT,
    OFFLINE_EXAMINATION_FORBIDDEN,
    UNKNOWN_ERROR
}
