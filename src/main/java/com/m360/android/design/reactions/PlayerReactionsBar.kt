package com.m360.android.design.reactions

import android.content.res.Resources
import com.m360.android.design.R

/**
 * Compact and full heights come from dimension resources, converted to whole pixels.
 */
internal fun getItemViewHeight(resources: Resources, isCompactMode: Boolean) =
    resources.getDimensionPixelSize(
        if(isCompactMode) R.dimen.player_reaction_height_compact else R.dimen.player_reaction_height,
    )

private const val ANIMATION_DURATION = 500L
