/*
 * Shows two swipeable lists side by side in one layout, one of question items and one of answer
 * items, each snapping to a single item. setSuggestions fills both lists from a pair. When the
 * link button is tapped, it reads the snapped position in each list and hands that question/answer
 * pair to the callback set through setOnLinkListener. setOnDetailsListener gives both lists the
 * same details callback. The view also asks its parent not to intercept touches.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract
import com.m360.android.util.extensions.dpToPx
import com.m360.android.util.extensions.getSnapPosition

class SwipeLinkerAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both lists use separate adapters of the same type, and the link handler indexes into their
     * items.
     */
    private val questionsAdapter = SuggestionAdapter()
    private val answersAdapter = SuggestionAdapter()
    /**
     * Each list needs its own snap helper because a helper attaches to one RecyclerView and is
     * later asked for that list's snapped position.
     */
    private val questionsSnapHelper = LinearSnapHelper()
    private val answersSnapHelper = LinearSnapHelper()

    private val linkButton: FloatingActionButton
    private val questionsRecycler: RecyclerView
    private val answersRecycler: RecyclerView

    init {
        inflate(context, R.layout.swipe_linker_answer_view, this)
        linkButton = findViewById(R.id.linkButton)
        questionsRecycler = findViewById(R.id.questionsRecycler)
        answersRecycler = findViewById(R.id.answersRecycler)
        questionsSnapHelper.attachToRecyclerView(questionsRecycler)
        answersSnapHelper.attachToRecyclerView(answersRecycler)
        questionsRecycler.adapter = questionsAdapter
        answersRecycler.adapter = answersAdapter
        // One decoration instance with an 8 dp margin, converted to pixels, is shared by both
        // lists.
        val decoration = MarginItemDecoration(context.dpToPx(8).toInt())
        questionsRecycler.addItemDecoration(decoration)
        answersRecycler.addItemDecoration(decoration)
    }

    fun setLinkActionEnabled(enable: Boolean) {
        // Hiding the button, rather than disabling it, leaves nothing to tap, so no link can be
        // sent while this is false.
        linkButton.isVisible = enable
    }

    fun setSuggestions(
        suggestions: Pair<List<LinkerQuestionContract.UiModel.Content.Item>, List<LinkerQuestionContract.UiModel.Content.Item>>
    ) {
        // The first element of the pair feeds the question list and the second feeds the answer
        // list; the link handler relies on this order when it builds its pair.
        questionsAdapter.items = suggestions.first
        answersAdapter.items = suggestions.second
    }

    fun setOnLinkListener(
        listener: (Pair<LinkerQuestionContract.UiModel.Content.Item, LinkerQuestionContract.UiModel.Content.Item>) -> Unit
    ) {
        // Positions are read at click time, so the pair reflects whichever items are snapped at
        // that moment and whatever lists were set most recently.
        linkButton.setOnClickListener {
            val questionPosition = questionsSnapHelper.getSnapPosition(questionsRecycler)
            val answerPosition = answersSnapHelper.getSnapPosition(answersRecycler)
            val selectedPair =
                questionsAdapter.items[questionPosition] to answersAdapter.items[answerPosition]
            listener(selectedPair)
        }
    }

    fun setOnDetailsListener(listener: (LinkerQuestionContract.UiModel.Content.Item) -> Unit) {
        questionsAdapter.detailsListener = listener
        answersAdapter.detailsListener = listener
    }

    // Keeps the parent from taking over the swipes on the two lists.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // This runs for each intercepted event before delegating, and returning super's result
        // leaves ConstraintLayout's own interception unchanged.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }
}
