/*
 * Shows a text with gaps, lets the user edit one gap at a time in a single text field, and returns
 * one answer per gap to the caller. Callers build the launch intent with createIntent and read the
 * result with getAnswersFromResult. In between, the activity holds a FillTheGaps value whose
 * answers map (gap index to text) and selected index are replaced by copies on each edit or gap
 * change, and the spanned text is rebuilt each time. Gap taps, the editor action and the submit
 * button move the selection or finish, with a confirmation popup when gaps are still empty. State
 * is restored from the saved bundle, and the reveal animation plays only on a fresh start.
 */
package com.m360.android.player.courseelements.ui.fillthegaps.question.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewAnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.m360.android.design.Popup
import com.m360.android.util.extensions.getExtra
import com.m360.android.design.extensions.setTransparentStatusBar
import com.m360.android.design.fillthegaps.FillTheGapsEditSpanProvider
import com.m360.android.design.fillthegaps.FillTheGapsSpanBuilder
import com.m360.android.player.R
import com.m360.android.player.databinding.FillTheGapsEditActivityBinding
import com.m360.mobile.design.FillTheGaps
import com.m360.mobile.design.PopupUiModel
import kotlin.math.hypot

class FillTheGapsEditActivity : AppCompatActivity(), FillTheGapsEditSpanProvider.Listener, Popup.Listener {

    companion object {
        /**
         * These keys are shared by the launch intent, the result intent and the saved state, so
         * EXTRA_ANSWERS is read the same way from all three.
         */
        private const val EXTRA_SELECTED_GAP_INDEX = "selectedGapIndex"
        private const val EXTRA_HTML_TEXT = "htmlText"
        private const val EXTRA_ANSWERS = "answers"
        private const val EXTRA_REVEAL_X = "revealX"
        private const val EXTRA_REVEAL_Y = "revealY"

        private const val DURATION_REVEAL = 300L
        /**
         * onPopupResult matches this code to tell the submit confirmation apart from other popups.
         */
        private const val REQUEST_CODE_CONFIRM_SUBMIT = 5782

        fun createIntent(
            context: Context,
            htmlText: String,
            answers: List<String>,
            revealCenterX: Int,
            revealCenterY: Int,
        ): Intent {
            // The answers go in as an ArrayList so initFillTheGaps can read them back with
            // getStringArrayList; the reveal coordinates become the circle centre in
            // playRevealAnimation.
            return Intent(context, FillTheGapsEditActivity::class.java)
                .putExtra(EXTRA_HTML_TEXT, htmlText)
                .putExtra(EXTRA_ANSWERS, ArrayList(answers))
                .putExtra(EXTRA_REVEAL_X, revealCenterX)
                .putExtra(EXTRA_REVEAL_Y, revealCenterY)
        }

        /**
         * The list holds one entry per gap, in gap order, with null for gaps that have no answer.
         */
        private fun createResult(answers: List<String?>): Intent {
            return Intent()
                .putStringArrayListExtra(EXTRA_ANSWERS, ArrayList(answers))
        }

        /**
         * The !! throws if the data has no answer list, so this only suits intents built by
         * createResult.
         */
        fun getAnswersFromResult(data: Intent): List<String> {
            return data.getStringArrayListExtra(EXTRA_ANSWERS)!!
        }
    }

    private val inputMethodManager: InputMethodManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private lateinit var binding: FillTheGapsEditActivityBinding
    private lateinit var fillTheGaps: FillTheGaps
    /**
     * The provider gets this activity as its listener, so a tap on a gap span arrives in
     * onSpanClick.
     */
    private val spanBuilder: FillTheGapsSpanBuilder by lazy {
        FillTheGapsSpanBuilder(
            FillTheGapsEditSpanProvider(
                context = this,
                listener = this,
                lineSpacing = resources.getDimension(R.dimen.ftb_line_spacing)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FillTheGapsEditActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This must run before initView, which reads fillTheGaps to build the spans and prefill
        // the field.
        initFillTheGaps(savedInstanceState)

        setTransparentStatusBar()
        initView()

        // The reveal runs only on first creation; after recreation the root stays visible with no
        // animation.
        if (savedInstanceState == null) {
            binding.root.run {
                visibility = View.INVISIBLE
                // A circular reveal needs the view's real size, so if layout is not done yet it
                // waits for the first layout pass; the listener removes itself so the reveal plays
                // once.
                if (isLaidOut && !isLayoutRequested) {
                    playRevealAnimation(reveal = true)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            removeOnLayoutChangeListener(this)
                            playRevealAnimation(reveal = true)
                        }
                    })
                }
            }
        }
    }

    private fun initFillTheGaps(savedInstanceState: Bundle?) {
        // Saved state wins over the launch extras, and a missing list becomes an empty list.
        val answerList = (savedInstanceState ?: intent.extras)
            ?.getStringArrayList(EXTRA_ANSWERS)
            .orEmpty()

        // List position becomes the gap index, e.g. ["a", null] gives {0: "a", 1: null}.
        val answers = answerList
            .mapIndexed { index, answer -> index to answer }
            .toMap()

        fillTheGaps = FillTheGaps(
            htmlText = getExtra(EXTRA_HTML_TEXT),
            answers = answers,
            selectedGapIndex = savedInstanceState?.getInt(EXTRA_SELECTED_GAP_INDEX, 0) ?: 0,
        )
    }

    private fun initView(): Runnable {
        binding.textView.movementMethod = LinkMovementMethod.getInstance()
        binding.textView.text = spanBuilder.build(fillTheGaps)

        // A gap with no entry yields null, which leaves the field empty.
        binding.editText.setText(fillTheGaps.answers[fillTheGaps.selectedGapIndex])
        binding.editText.setSelection(binding.editText.text?.length ?: 0)
        // The watcher is added after the prefill, so that first setText does not call
        // updateAnswer.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(textEditable: Editable) {
                updateAnswer(textEditable)
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        // Any editor action advances, since the action id and event are ignored.
        binding.editText.setOnEditorActionListener { _, _, _ ->
            goToNextAnswer()
            true
        }

        binding.submitButton.setOnClickListener {
            onSubmitAnswers()
        }

        return showKeyboard()
    }

    private fun playRevealAnimation(reveal: Boolean) {
        binding.root.apply {
            visibility = View.VISIBLE
            // Half the diagonal, e.g. a 1080 by 1920 root gives hypot(540, 960), about 1101.
            val radius = hypot(width / 2.0, height / 2.0).toFloat()
            // Revealing grows the circle from 0 to radius; hiding shrinks it from radius to 0.
            ViewAnimationUtils.createCircularReveal(
                this,
                getExtra<Int>(EXTRA_REVEAL_X),
                getExtra<Int>(EXTRA_REVEAL_Y),
                if (reveal) 0f else radius,
                if (reveal) radius else 0f
            )
                .apply {
                    duration = DURATION_REVEAL
                    start()
                }
        }
    }

    private fun showKeyboard(): Runnable {
        val handler = Handler()
        val showKeyboardRunnable = object : Runnable {
            override fun run() {
                binding.editText.run {
                    requestFocus()
                    inputMethodManager.showSoftInput(this, 0)
                }
            }
        }
        // The 100 ms delay makes focus and showSoftInput run after onCreate has returned rather
        // than inside it.
        handler.postDelayed(showKeyboardRunnable, 100)
        return showKeyboardRunnable
    }

    // =============================================================================================
    // Actions
    // =============================================================================================

    override fun onSpanClick(gapIndex: Int) {
        changeToAnswer(gapIndex)
    }

    /**
     * With gapCount 3 and selected index 2, 2 + 1 == 3, so the answers are submitted instead of
     * moving on.
     */
    private fun goToNextAnswer() {
        // if we're at the last gap then submit
        if (fillTheGaps.selectedGapIndex + 1 == fillTheGaps.gapCount) onSubmitAnswers()
        // otherwise skip to the next one
        else changeToAnswer(fillTheGaps.selectedGapIndex + 1)
    }

    private fun changeToAnswer(gapIndex: Int): Boolean {
        // Only the selection changes, and the spans are rebuilt so the newly selected gap is drawn
        // as selected.
        fillTheGaps = fillTheGaps.copy(selectedGapIndex = gapIndex)

        binding.textView.text = spanBuilder.build(fillTheGaps)

        // This setText fires the watcher, so updateAnswer writes the same text back for the new
        // index (removing it if blank) and rebuilds the spans again.
        binding.editText.setText(fillTheGaps.answers[gapIndex])
        binding.editText.setSelection(binding.editText.text?.length ?: 0)
        binding.editText.requestFocus()

        return inputMethodManager.showSoftInput(binding.editText, 0)
    }

    private fun updateAnswer(newAnswerText: Editable?) {
        // The map is copied and fillTheGaps replaced, so the previous FillTheGaps value is never
        // mutated.
        val newAnswers = fillTheGaps.answers.toMutableMap()
        val selectedAnswer = fillTheGaps.selectedGapIndex

        // Blank or whitespace-only input removes the answer, so it counts as unanswered in
        // areAnswersAllComplete.
        newAnswerText
            ?.toString()
            ?.takeIf { it.isNotBlank() }
            ?.let { newAnswers[selectedAnswer] = it } ?: newAnswers.remove(selectedAnswer)

        fillTheGaps = fillTheGaps.copy(answers = newAnswers)

        binding.textView.text = spanBuilder.build(fillTheGaps)
    }

    private fun onSubmitAnswers() {
        if (areAnswersAllComplete()) {
            finishWithAnswers(RESULT_OK)
        } else {
            showSubmitConfirmationDialog()
        }
    }

    /**
     * Every index up to gapCount is checked, so a gap missing from the map counts as empty; {0:
     * "x"} with gapCount 2 gives false.
     */
    private fun areAnswersAllComplete() =
        (0 until fillTheGaps.gapCount).all { !fillTheGaps.answers[it].isNullOrBlank() }

    private fun showSubmitConfirmationDialog() {
        Popup.show(
            targetActivity = this,
            model = PopupUiModel(
                title = resources.getString(R.string.fill_the_gaps_confirm_submit_title),
                positiveActionNameResourceId = "ok",
                negativeActionNameResourceId = "cancel",
                cancelable = true,
                requestCode = REQUEST_CODE_CONFIRM_SUBMIT
            )
        )
    }

    override fun onPopupResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            REQUEST_CODE_CONFIRM_SUBMIT -> {
                // Only resultCode 1 submits; any other result leaves the activity open for more
                // editing.
                if (resultCode == 1) finishWithAnswers(RESULT_OK)
            }
        }
    }

    private fun finishWithAnswers(result: Int) {
        // The list always has gapCount entries, with null for unanswered gaps; keys at or above
        // gapCount are dropped.
        val answers = (0 until fillTheGaps.gapCount).map { fillTheGaps.answers[it] }

        setResult(result, createResult(answers))
        finish()
    }

    // =============================================================================================
    // Lifecycle Events
    // =============================================================================================

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The answers are saved in the same list form as the result, so initFillTheGaps reads
        // saved state and launch extras alike.
        val answers = (0 until fillTheGaps.gapCount).map { fillTheGaps.answers[it] }

        outState.putStringArrayList(EXTRA_ANSWERS, ArrayList(answers))
        outState.putInt(EXTRA_SELECTED_GAP_INDEX, fillTheGaps.selectedGapIndex)
    }

    override fun onBackPressed() {
        playRevealAnimation(reveal = false)
        // Back still returns the current answers, but with RESULT_CANCELED.
        finishWithAnswers(RESULT_CANCELED)

        super.onBackPressed()
    }
}
