package com.m360.android.design.reactions

/**
 * Tells the RecyclerView's ItemAnimator that the view has been clicked.
 */
internal object ReactionClickedPayload
