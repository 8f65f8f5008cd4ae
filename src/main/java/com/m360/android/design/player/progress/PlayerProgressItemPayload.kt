/*
 * Change payload saying whether an item's element type changed.
 */
package com.m360.android.design.player.progress

public data class PlayerProgressItemPayload(
    val shouldAnimateIconChange: Boolean,
)
