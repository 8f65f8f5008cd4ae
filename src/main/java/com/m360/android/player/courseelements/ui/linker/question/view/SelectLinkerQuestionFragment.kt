/*
 * Shows a linking question and lets the user pick an answer for each item. The presenter lives in
 * a view model, comes from the Koin scope with the offline flag, and is started with the element
 * id, type and mode. Its UI-model flow switches the screen between content, loader and error
 * placeholder, and its navigation flow goes to the navigator. Content fills the question text, the
 * rich description and the item list, pairing each item with its chosen answer. Build the fragment
 * with newInstance so the arguments bundle exists before args is read.
 */
package com.m360.android.player.courseelements.ui.linker.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.SelectLinkerQuestionFragmentBinding
import com.m360.android.richtext.RichTextCollapsible
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel
import com.m360.mobile.player.courseelements.ui.linker.question.presenter.Old_LinkerQuestionPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class SelectLinkerQuestionFragment : Fragment() {

    /**
     * Read from the arguments bundle under ARGS, which only newInstance sets.
     */
    private val args by argument<CourseElementFragmentArgs>(ARGS)
    /**
     * Lazy because requireActivity throws before the fragment is attached; the host activity must
     * implement CourseElementContract.Navigator or the cast throws.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    /**
     * Created with the view-model scope and args.isOffline, then started with the element data;
     * uiModel updates go to setUiModel and navigation events to the navigator.
     */
    internal val presenter by presenterInViewModel<Old_LinkerQuestionPresenter>(
        createPresenter = { scope ->
            getKoinScope().get {
                parametersOf(scope, args.isOffline)
            }
        },
        startPresenter = {
            start(
                args.elementId,
                args.elementType,
                args.mode,
            )
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )
    /**
     * Set in onCreateView, so any access before then throws.
     */
    private lateinit var binding: SelectLinkerQuestionFragmentBinding

    /**
     * Created once per fragment instance, so the same adapter is reattached when the view is
     * recreated.
     */
    private val itemsAdapter = ItemsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SelectLinkerQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        binding.sendButton.setOnClickListener { presenter.onSubmitAnswer() }

        binding.itemsView.apply {
            adapter = itemsAdapter
            addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.linker_item_spacing))
            // Only viewer mode replaces the bottom padding; left, top and right padding stay
            // unchanged.
            if (args.mode == CourseElementContract.Mode.Viewer) {
                val bottomPadding =
                    resources.getDimensionPixelSize(R.dimen.viewer_list_padding_bottom)
                setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            }
        }
    }

    private fun setUiModel(state: Old_LinkerQuestionUiModel) {
        when (state) {
            is Old_LinkerQuestionUiModel.Content -> setContent(state)
            Old_LinkerQuestionUiModel.Loading -> setLoading()
            is Old_LinkerQuestionUiModel.Error -> setError(state)
        }
    }

    private fun setContent(content: Old_LinkerQuestionUiModel.Content) {
        binding.apply {
            contentView.visibility = View.VISIBLE
            loader.loader.visibility = View.GONE
            errorPlaceholder.visibility = View.GONE
            // Text
            questionView.text = content.question
            richTextView.setContent {
                M360Theme {
                    RichTextCollapsible(
                        content.questionDescriptionAndMedia.description,
                        mediaId = content.questionDescriptionAndMedia.linkedMediaId,
                    )
                }
            }
            // Shows or hides the send button with an animation, following isSubmitAnswerEnabled.
            sendButton.animateVisibilityFromBottom(content.isSubmitAnswerEnabled)
        }

        // Items come from the first list of content.items, sorted by index, so indices 2, 0, 1
        // display as 0, 1, 2. Each item is paired with the choice whose first component equals it,
        // or with null when there is none.
        itemsAdapter.items = content.items.first.sortedBy { item ->
            item.index
        }.map { item ->
            val answer = content.choices.find { (selectKey) -> selectKey == item }
            // When the answer cannot be edited, no listener is passed for the item.
            val listener = if (content.canEditAnswer) makeSelectionListener(
                content,
                item
            ) else null
            SelectItem(item, answer, listener)
        }
    }

    /**
     * The listener ignores its argument and uses the selectKey captured when it was built. The
     * position is the item's index in the unsorted first list, not its displayed place: an item
     * shown first but stored third gives 2. If indexOf returns -1, coerceAtLeast turns it into 0.
     */
    private fun makeSelectionListener(
        content: Old_LinkerQuestionUiModel.Content,
        selectKey: Old_LinkerQuestionUiModel.Content.Item,
    ): (Old_LinkerQuestionUiModel.Content.Item) -> Unit =
        { _: Old_LinkerQuestionUiModel.Content.Item ->
            val itemPosition = content.items.first.indexOf(selectKey).coerceAtLeast(0)
            SelectLinkerDialog.newInstance(itemPosition).show(childFragmentManager, null)
        }

    private fun setLoading() {
        binding.apply {
            contentView.visibility = View.GONE
            loader.loader.visibility = View.VISIBLE
            errorPlaceholder.visibility = View.GONE
        }
    }

    private fun setError(uiModel: Old_LinkerQuestionUiModel.Error) {
        binding.apply {
            contentView.visibility = View.GONE
            loader.loader.visibility = View.GONE
            errorPlaceholder.visibility = View.VISIBLE
            // The placeholder is made visible and then bound to the error's placeholder content.
            errorPlaceholder.bind(uiModel.placeholderContent)
        }
    }

    companion object {
        private const val ARGS = "args"

        fun newInstance(
            args: CourseElementFragmentArgs,
        ): SelectLinkerQuestionFragment {
            return SelectLinkerQuestionFragment().apply {
                // The args are stored under ARGS and must be a type that bundleOf accepts, or it
                // throws.
                arguments = bundleOf(ARGS to args)
            }
        }
    }
}
