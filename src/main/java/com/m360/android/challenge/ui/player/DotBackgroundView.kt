/*
 * Inflates its layout into itself on construction, so the view needs no setup from callers.
 */
package com.m360.android.challenge.ui.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.m360.android.challenge.databinding.ChallengeDotBackgroundViewBinding

/**
 * The dotted background behind the challenge countdown, drawn by challenge_dot_background_view.
 */
class DotBackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Attaching to this FrameLayout makes the layout's views its children; the returned
        // binding is dropped, since nothing else reads it.
        ChallengeDotBackgroundViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
