package com.m360.android.navigation.player.ui.module

import com.m360.android.core.debug.core.boundary.DebugRepository

/**
 * Whether the debug settings ask for the new course player. The debug settings the app keeps have
 * no switch back to the module player, so the new player is always the one asked for.
 */
internal fun DebugRepository.isUseNewPlayer(): Boolean = true
