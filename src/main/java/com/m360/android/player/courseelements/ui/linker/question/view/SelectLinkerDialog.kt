/*
 * Shows one left-hand item of a linker question at a time and lets the user pick its matching
 * answer from a list. The presenter is read from the parent SelectLinkerQuestionFragment, and its
 * ui model is collected while the dialog is started. Each Content it emits is stored and then
 * redrawn. updateState reads currentIndex and the stored content to refresh the navigation
 * buttons, the animated question text and step counter, and the answer list. A checked answer goes
 * to the presenter as a question-answer pair, and any model that is not Content closes the dialog.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.m360.android.design.extensions.addInbetweenDivider
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.design.extensions.setCurrentOrAnimateText
import com.m360.android.player.R
import com.m360.android.player.databinding.SelectLinkerDialogBinding
import com.m360.android.util.repeatWhenStarted
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel
import com.m360.mobile.player.courseelements.ui.linker.question.presenter.Old_LinkerQuestionPresenter

internal class SelectLinkerDialog : DialogFragment() {

    lateinit var binding: SelectLinkerDialogBinding

    private var currentIndex = 0
    private var content: Old_LinkerQuestionUiModel.Content? = null
    /**
     * Pairs the item at currentIndex with the newly checked answer. Nothing is sent while content
     * or its items are null.
     */
    private val itemsAdapter = SelectItemsAdapter().apply {
        onCheckListener = { newChoice ->
            val question = content?.items?.let { it.first[currentIndex] to newChoice.item }
            if (question != null) {
                presenter?.onChoiceMade(question)
            }
        }
    }

    /**
     * Resolved on every access, so it is null when the parent is not a
     * SelectLinkerQuestionFragment. In that case choices and submission are dropped silently.
     */
    private val presenter: Old_LinkerQuestionPresenter?
        get() {
            return (parentFragment as? SelectLinkerQuestionFragment)?.presenter
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectLinkerDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index comes from newInstance. content is still null here, so the updateState call
        // below returns early until a Content is collected.
        currentIndex = arguments?.getInt(CURRENT_INDEX, Int.MIN_VALUE) as Int
        initView()
        updateState()
        observeState()
    }

    private fun initView() {
        with(binding) {
            itemsView.addInbetweenDivider(drawableResId = R.drawable.select_linker_answer_separator)
            itemsView.setAdapter(itemsAdapter)
            previousView.setOnClickListener {
                // updateButtons hides previous and next at the ends of the list, which keeps
                // currentIndex within the questions. backwards only changes the slide direction.
                currentIndex--
                updateState(backwards = true)
            }
            nextView.setOnClickListener {
                currentIndex++
                updateState()
            }
            sendButton.setOnClickListener {
                // Submits through the presenter and closes the dialog whether or not a presenter
                // was found.
                presenter?.onSubmitAnswer()
                dismiss()
            }
            closeButton.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun updateState(backwards: Boolean = false) {
        val binding = binding
        val content = content ?: return
        // items is a pair of lists: the questions, then the answers the user can choose from.
        val (questions, answers) = content.items ?: return
        val question = questions[currentIndex]
        updateButtons(binding, questions)
        updateTextViews(binding, questions, question, backwards)
        updateItems(answers, question)
    }

    private fun observeState() {
        repeatWhenStarted {
            // If the presenter or its uiModel is null when the dialog starts, nothing is collected
            // until the next start.
            val presenter = presenter ?: return@repeatWhenStarted
            val uiModel = presenter.uiModel ?: return@repeatWhenStarted
            uiModel.collect { setUiModel(it) }
        }
    }

    private fun updateItems(
        answers: List<Old_LinkerQuestionUiModel.Content.Item>,
        question: Old_LinkerQuestionUiModel.Content.Item
    ) {
        val content = content ?: return
        val choices = content.choices ?: return
        // Example: choices [(Q1,A2)], question Q1 and answers [A1,A2,A3] give 1. With no matching
        // pair the result is -1, which becomes null, so no answer is checked.
        val checkedPosition = answers.indexOfFirst { (question to it) in choices }
        itemsAdapter.checkedItemPosition = checkedPosition.takeIf { it >= 0 }
        // An answer is flagged when it is already linked to another question
        itemsAdapter.items = answers.map { answer ->
            SelectAnswerItem(
                item = answer,
                isPreviouslySelected = choices
                    .filter { it.first != question }
                    .any { it.second == answer }
            )
        }
    }

    private fun updateButtons(
        binding: SelectLinkerDialogBinding,
        questions: List<Old_LinkerQuestionUiModel.Content.Item>
    ) {
        with(binding) {
            // Example: with 3 questions at index 2, next is hidden and previous is shown.
            nextView.isVisible = currentIndex < questions.lastIndex
            previousView.isVisible = currentIndex > 0
            sendButton.animateVisibilityFromBottom(
                shouldBeVisible = content
                    ?.isSubmitAnswerEnabled
                    ?: false
            )
        }
    }

    private fun updateTextViews(
        binding: SelectLinkerDialogBinding,
        questions: List<Old_LinkerQuestionUiModel.Content.Item>,
        question: Old_LinkerQuestionUiModel.Content.Item,
        backwards: Boolean,
    ) {
        binding.updateTextAnimation(backwards)
        binding.questionView.setCurrentOrAnimateText(question.value)
        // The counter is 1-based, so index 0 of 3 questions shows "1 / 3".
        binding.updateStepView(text = "${currentIndex + 1} / ${questions.size}")
    }

    private fun SelectLinkerDialogBinding.updateStepView(text: String) {
        // The first text, or an unchanged one, is set at once. Any other change fades out over the
        // platform's short animation time, swaps the text, then fades back in.
        if (stepView.text.isNullOrEmpty() || stepView.text == text) {
            stepView.text = text
            return
        }
        val shortAnimationDuration =
            stepView.resources.getInteger(android.R.integer.config_shortAnimTime)
        stepView.animate()
            .setDuration(shortAnimationDuration.toLong())
            .alpha(0f)
            .withEndAction {
                stepView.text = text
                stepView.animate()
                    .setDuration(shortAnimationDuration.toLong())
                    .alpha(1f)
            }
    }

    private fun SelectLinkerDialogBinding.updateTextAnimation(backwards: Boolean) {
        // Going backwards slides the new text in from the left and the old text out to the right,
        // mirroring forward navigation.
        val inRes = if (backwards) R.anim.slide_in_left else R.anim.slide_in_right
        val outRes = if (backwards) R.anim.slide_out_right else R.anim.slide_out_left
        questionView.setInAnimation(questionView.context, inRes)
        questionView.setOutAnimation(questionView.context, outRes)
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    /**
     * Called for each collected model. Content replaces the stored content and redraws at the
     * current index.
     */
    fun setUiModel(newUiModel: Old_LinkerQuestionUiModel) {
        if (newUiModel is Old_LinkerQuestionUiModel.Content) {
            content = newUiModel
            updateState()
        } else {
            dismiss()
        }
    }

    companion object {

        private const val CURRENT_INDEX = "current_index"

        /**
         * Stores the starting index in the arguments so onViewCreated can read it.
         */
        fun newInstance(currentIndex: Int): SelectLinkerDialog = SelectLinkerDialog().apply {
            arguments = bundleOf(CURRENT_INDEX to currentIndex)
        }
    }
}
