/*
 * Shows a multiple-choice question and forwards the learner's choices and answer submission to a
 * presenter. The presenter lives in a ViewModel: Koin builds it with the offline flag, and it
 * starts with the element id, type and mode from the fragment arguments. Its UI model flow is
 * rendered by setUiModel, and its navigation flow goes to a navigator that wraps the host
 * activity. Each UI state shows exactly one of content, loader or error placeholder. Choice taps
 * come back from the adapter through onChoiceClick, and the send button calls onSendAnswer.
 */
package com.m360.android.player.courseelements.ui.multiplechoices.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.MultipleChoicesQuestionFragmentBinding
import com.m360.android.player.page.questions.choice.ChoiceAdapter
import com.m360.android.player.page.questions.choice.ChoiceItemAnimator
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter.MultipleChoicesQuestionPresenter
import com.m360.mobile.player.page.questions.choice.ChoiceQuestionUiModel
import com.m360.mobile.player.page.questions.choice.mapToChoice
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class MultipleChoicesQuestionFragment : Fragment(), ChoiceAdapter.Listener {

    companion object {
        private const val ARGS = "args"

        /**
         * Stores the arguments under ARGS, the same key the args delegate reads, so they survive
         * when the system recreates the fragment.
         */
        fun newInstance(args: CourseElementFragmentArgs) = MultipleChoicesQuestionFragment().apply {
            arguments = bundleOf(ARGS to args)
        }
    }

    private lateinit var binding: MultipleChoicesQuestionFragmentBinding
    private val args: CourseElementFragmentArgs by argument(ARGS)
    /**
     * Lazy because requireActivity throws before the fragment is attached. The cast fails if the
     * host activity does not implement CourseElementContract.Navigator.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    /**
     * Both the creation and start lambdas read args, so the fragment must have been built through
     * newInstance before the presenter is first used.
     */
    private val presenter: MultipleChoicesQuestionPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<MultipleChoicesQuestionPresenter>(parameters = { parametersOf(scope, args.isOffline) })
        },
        startPresenter = { start(args.elementId, args.elementType, args.mode) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    /**
     * Created with the fragment rather than the view. Registering the fragment as listener routes
     * every choice tap to onChoiceClick.
     */
    private val choicesAdapter = ChoiceAdapter().apply {
        listener = this@MultipleChoicesQuestionFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is assigned only here, so every method that touches it requires onCreateView
        // to have run first.
        binding = MultipleChoicesQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.choicesView.run {
            adapter = choicesAdapter
            addItemDecoration(
                MarginItemDecoration(
                    resources,
                    bottom = R.dimen.multiplechoices_choice_spacing
                )
            )
            // Swaps the default item animator for the choice-specific one.
            itemAnimator = ChoiceItemAnimator()
        }

        binding.sendButton.setOnClickListener { presenter.onSendAnswer() }

        // Only Viewer mode gets the extra bottom list padding; other modes keep the layout's own
        // padding.
        if (args.mode == CourseElementContract.Mode.Viewer) {
            binding.choicesView.apply {
                updatePadding(
                    bottom = this@MultipleChoicesQuestionFragment.resources
                        .getDimensionPixelSize(R.dimen.viewer_list_padding_bottom)
                )
            }
        }
    }

    private fun setUiModel(uiModel: MultipleChoicesQuestionUiModel) {
        // Exhaustive over the three states: Content and Error are matched by type, and Loading as
        // a single object.
        when (uiModel) {
            is MultipleChoicesQuestionUiModel.Content -> setContent(uiModel)
            MultipleChoicesQuestionUiModel.Loading -> setLoading()
            is MultipleChoicesQuestionUiModel.Error -> setError(uiModel)
        }
    }

    private fun setContent(uiModel: MultipleChoicesQuestionUiModel.Content) {
        binding.contentView.isVisible = true
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = false

        binding.uxGuidelinesView.text = uiModel.uxGuideline
        // A null guideline leaves the view empty and hides it entirely.
        binding.uxGuidelinesView.isVisible = uiModel.uxGuideline != null
        binding.questionView.text = uiModel.question
        // The rich-text composition is replaced on every Content model, so the description and
        // linked media always match the latest model.
        binding.richTextView.setContent {
            M360Theme {
                RichTextCollapsible(
                    richText = uiModel.questionDescriptionAndMedia.description,
                    mediaId = uiModel.questionDescriptionAndMedia.linkedMediaId,
                )
            }
        }
        // Each Content model replaces the whole choice list, mapped from the presenter's choice
        // type to the adapter's.
        choicesAdapter.choices = uiModel.choices.map(MultipleChoicesQuestionUiModel.Content.Choice::mapToChoice)
        // Shows or hides the button with an animation, whereas the loading and error states hide
        // it instantly.
        binding.sendButton.animateVisibilityFromBottom(uiModel.isSendAnswerEnabled)
    }

    private fun setLoading() {
        binding.contentView.isVisible = false
        binding.loader.loader.isVisible = true
        binding.errorPlaceholder.isVisible = false
        binding.sendButton.isVisible = false
    }

    private fun setError(uiModel: MultipleChoicesQuestionUiModel.Error) {
        binding.contentView.isVisible = false
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = true
        binding.sendButton.isVisible = false

        // Visibility is set before binding, so the placeholder shows the content of the current
        // error.
        binding.errorPlaceholder.bind(uiModel.placeholderContent)
    }

    override fun onChoiceClick(choice: ChoiceQuestionUiModel.Content.Choice) {
        // Converts the adapter's choice back to the presenter's choice type before reporting the
        // selection change.
        presenter.onChoiceSelectionChanged(choice.mapToChoice())
    }
}
