/*
 * Shows linker questions one at a time in a dialog, listing the possible answers for the current
 * question and reporting each pick to the presenter. The presenter must be assigned from outside
 * before the view is created. It sends content back through setUiModel, which stores the content
 * and redraws; any other model closes the dialog. Navigation buttons change currentIndex and call
 * updateState, which refreshes the buttons, the sliding question text, the step counter and the
 * answer list. The send button asks the presenter to submit and then dismisses.
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract
import com.m360.android.player.databinding.SelectLinkerDialogBinding
import com.m360.android.util.extensions.addInbetweenDivider
import com.m360.android.util.extensions.animateVisibilityFromBottom
import com.m360.android.util.extensions.setCurrentOrAnimateText
import dagger.android.support.DaggerDialogFragment

class SelectLinkerDialog : DaggerDialogFragment(), LinkerQuestionContract.View {

    lateinit var binding: SelectLinkerDialogBinding
    lateinit var content: LinkerQuestionContract.UiModel.Content
    /**
     * Pairs the question at currentIndex with the checked answer and passes the pair to the
     * presenter, so content must already be set when a row is checked.
     */
    private val itemsAdapter = SelectItemsAdapter().apply {
        onCheckListener = { item ->
            val question = content.items.first[currentIndex] to item.item
            presenter.onChoiceMade(question)
        }
    }

    lateinit var presenter: LinkerQuestionContract.Presenter

    private var currentIndex: Int = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectLinkerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A dialog restored by the fragment manager has no presenter, so it closes itself.
        if (!this::presenter.isInitialized) {
            dismiss()
            return
        }

        // Reads the starting question index that newInstance put into the arguments.
        currentIndex = arguments!!.getInt(CURRENT_INDEX, Int.MIN_VALUE)

        initView()
        updateState()
    }

    private fun initView() {
        binding.run {
            itemsView.addInbetweenDivider(R.drawable.select_linker_answer_separator)
            itemsView.adapter = itemsAdapter
            // Passes backwards as true so the question text slides in from the left when going
            // back.
            previousView.setOnClickListener { currentIndex-- ; updateState(true) }
            nextView.setOnClickListener { currentIndex++ ; updateState() }
            sendButton.setOnClickListener {
                presenter.onSubmitAnswer()
                dismiss()
            }
            closeButton.setOnClickListener { dismiss() }
        }
    }

    private fun updateState(backwards: Boolean = false) {
        with(binding) {
            // Content can arrive through setUiModel before or after the view exists, so nothing is
            // drawn until it is set.
            if (!this@SelectLinkerDialog::content.isInitialized) return
            // items is a pair that is split here into the question list and the answer list.
            content.items.let { (questions, responses) ->
                val question = questions[currentIndex]
                updateButtons(questions)
                updateTextViews(questions, question, backwards)
                updateItems(responses, question)
            }
        }
    }

    private fun updateItems(answers: List<LinkerQuestionContract.UiModel.Content.Item>, question: LinkerQuestionContract.UiModel.Content.Item) {
        val choices = content.choices
        // Finds the answer already paired with this question in choices. For example, with choices
        // holding (Q2, A3), question Q2 and answers [A1, A2, A3], this gives 2.
        val questionIndex = answers.indexOfFirst { (question to it).let(choices::contains) }

        // A value of -1 (no answer for this question yet) becomes null, so no row is checked.
        itemsAdapter.checkedItemPosition = questionIndex.takeIf { it >= 0 }
        itemsAdapter.items = (
            answers.map {
                val choice = it
                // The flag is true when this answer is already paired with a different question in
                // choices.
                SelectAnswerItem(choice, choices.filter { it.first != question }.any { it.second == choice })
            }
        )
    }

    private fun updateButtons(questions: List<LinkerQuestionContract.UiModel.Content.Item>) {
        with(binding) {
            // Next is hidden on the last question. With 3 questions, index 2 equals lastIndex, so
            // next is GONE.
            nextView.visibility = when {
                currentIndex < questions.lastIndex -> View.VISIBLE
                else -> View.GONE
            }
            previousView.visibility =
                if (currentIndex > 0) View.VISIBLE else View.GONE
            // The send button is shown or hidden from the presenter's isSubmitAnswerEnabled flag,
            // not from the current index.
            sendButton.animateVisibilityFromBottom(content.isSubmitAnswerEnabled)
        }
    }

    private fun updateTextViews(
        questions: List<LinkerQuestionContract.UiModel.Content.Item>,
        question: LinkerQuestionContract.UiModel.Content.Item,
        backwards: Boolean
    ) {
        updateTextAnimation(backwards)
        binding.questionView.setCurrentOrAnimateText(question.value)
        // The label is 1-based, so index 0 of 3 questions shows "1 / 3".
        updateStepView("${currentIndex + 1} / ${questions.size}")
    }

    private fun updateStepView(value: String) {
        with(binding.stepView) {
            // Fades out, swaps the text, then fades back in, but only when it is replacing
            // different non-empty text. The first label and an unchanged label are set directly.
            if (!text.isNullOrEmpty() && text != value) {
                val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                animate()
                    .setDuration(duration)
                    .alpha(0F)
                    .withEndAction {
                        text = value
                        animate().setDuration(duration).alpha(1F)
                    }
            } else text = value
        }
    }

    private fun updateTextAnimation(backwards: Boolean) =
        with(binding.questionView) {
            // Going backwards brings the new text in from the left and pushes the old text out to
            // the right; going forwards does the reverse.
            val previous = if (backwards) R.anim.slide_in_left else R.anim.slide_in_right
            val next = if (backwards) R.anim.slide_out_right else R.anim.slide_out_left

            setInAnimation(context, previous)
            setOutAnimation(context, next)
        }

    override fun getTheme() = R.style.DialogTheme

    override fun setUiModel(model: LinkerQuestionContract.UiModel) {
        when (model) {
            is LinkerQuestionContract.UiModel.Content -> {
                // Each new content replaces the stored one and redraws at the current index, for
                // example after a choice is reported.
                content = model
                updateState()
            }
            else -> dismiss()
        }
    }

    companion object {
        private const val CURRENT_INDEX = "current_index"
        /**
         * Builds the dialog with the question index to open at, which onViewCreated reads back.
         */
        fun newInstance(currentIndex: Int): SelectLinkerDialog =
            SelectLinkerDialog().apply {
                arguments = bundleOf(
                    CURRENT_INDEX to currentIndex
                )
            }
    }
}
