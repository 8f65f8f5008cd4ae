/*
 * Lets the correction screen wire the next button of any older correction body.
 */
package com.m360.android.player.correction.view

import android.view.View

/**
 * The body view of an older correction page (CorrectionDetailViewHolder): it hands its next button
 * to the listener the correction screen gives.
 */
internal interface CorrectionDetailView {
    fun setNextClickListener(listener: View.OnClickListener)
}
