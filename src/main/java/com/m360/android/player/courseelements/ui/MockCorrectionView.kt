/*
 * Inflates the mock correction layout into this FrameLayout when it is created; it takes no model.
 */
package com.m360.android.player.courseelements.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.m360.android.player.databinding.ViewMockCorrectionBinding

/**
 * The correction page body of a question type that has no correction view of its own
 * (MockCorrectionUiModel, used by the older CorrectionDetailViewHolder): the mock correction layout,
 * with nothing to show.
 */
class MockCorrectionView(context: Context) : FrameLayout(context) {

    init {
        // attachToParent is true, so the inflated layout becomes this view's child.
        ViewMockCorrectionBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
