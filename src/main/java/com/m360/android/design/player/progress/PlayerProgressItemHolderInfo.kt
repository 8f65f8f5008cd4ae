/*
 * Holds a progress item's change payload across the pre-layout and animation steps.
 */
package com.m360.android.design.player.progress

import androidx.recyclerview.widget.RecyclerView

data class PlayerProgressItemHolderInfo(val payload: PlayerProgressItemPayload) : RecyclerView.ItemAnimator.ItemHolderInfo()
