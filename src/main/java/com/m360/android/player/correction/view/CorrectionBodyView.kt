/*
 * Gives every older correction body one vertical LinearLayout inside the scroll view and rebuilds
 * it on each show call. Subclasses pass their own views to show, often made with textView. The
 * next button is created once and re-added at the end of every rebuild, so a listener set through
 * setNextClickListener survives later show calls.
 */
package com.m360.android.player.correction.view

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog

/**
 * The scrolling body shared by the older correction views of this package: the question, a button
 * that opens its description and media when it has some, the correction's own views, then the next
 * button.
 */
internal abstract class CorrectionBodyView(context: Context) : NestedScrollView(context), CorrectionDetailView {

    /**
     * The scroll view's only child; every row is added here.
     */
    private val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Lives across show calls so its click listener is set only once.
     */
    private val nextButton = Button(context).apply { setText(R.string.action_next) }

    init {
        addView(content)
    }

    override fun setNextClickListener(listener: OnClickListener) {
        nextButton.setOnClickListener(listener)
    }

    protected fun show(question: String, descriptionAndMedia: QuestionDescriptionAndMedia?, body: List<View>) {
        // Clearing first lets show be called again to replace the rows; it also detaches
        // nextButton, which must have no parent before it is added again below.
        content.removeAllViews()
        content.addView(TextView(context).apply { text = question })
        // With null description and media, no button is added.
        if (descriptionAndMedia != null) {
            content.addView(Button(context).apply {
                setText(R.string.correction_older_description_media)
                setOnClickListener { showDescriptionAndMedia(descriptionAndMedia) }
            })
        }
        body.forEach { content.addView(it) }
        content.addView(nextButton)
    }

    /**
     * colorId is a colour resource id, resolved against the context; null keeps the default text
     * colour.
     */
    protected fun textView(text: CharSequence, colorId: Int? = null, isCrossedOut: Boolean = false) =
        TextView(context).apply {
            this.text = text
            colorId?.let { setTextColor(ContextCompat.getColor(context, it)) }
            // The strike flag is or-ed in, so the paint's other flags are kept.
            if (isCrossedOut) paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

    private fun showDescriptionAndMedia(descriptionAndMedia: QuestionDescriptionAndMedia) {
        // Outside an AppCompatActivity context the tap does nothing instead of failing.
        val activity = context as? AppCompatActivity ?: return
        QuestionDescriptionDialog.newInstance(descriptionAndMedia).show(activity.supportFragmentManager, null)
    }
}
