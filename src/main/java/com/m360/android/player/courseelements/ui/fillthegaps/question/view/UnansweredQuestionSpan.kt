package com.m360.android.player.courseelements.ui.fillthegaps.question.view

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Shows the placeholder drawable in place of an empty gap, sitting on the text baseline.
 */
internal class UnansweredQuestionSpan(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
