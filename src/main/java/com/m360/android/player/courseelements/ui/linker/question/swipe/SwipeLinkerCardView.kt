/*
 * Shows a card whose content is inflated from the swipe linker card layout and managed by
 * LinkerCardHelper, with the question and answer setters forwarding to that helper. separatorTop
 * reads the separator view's top from the current layout, so its value depends on the card having
 * been laid out.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.cardview.widget.CardView
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.linker.question.LinkerCardHelper

class SwipeLinkerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {

    private val helper = LinkerCardHelper(this, R.layout.swipe_linker_card_view)

    val separatorTop: Int
        get() = findViewById<View>(R.id.separator).top

    fun setQuestion(question: String) {
        helper.setQuestion(question)
    }

    /**
     * isCorrect and correction default to null, so a plain answer can be set without any
     * correction state.
     */
    fun setAnswer(
        answer: String,
        isCorrect: Boolean? = null,
        correction: String? = null
    ) {
        return helper.setAnswer(answer, isCorrect, correction)
    }
}
