/*
 * Shows a linker question in which the user pairs items from two lists by swiping, and reports
 * each link, cancellation and submission to an injected presenter. After the view is inflated, the
 * list and send button are wired up, then the presenter is started. The presenter then pushes UI
 * models through setUiModel, which switches among content, loader and error placeholder. In the
 * content state, existing pairs fill the list adapter and only unpaired items are offered to the
 * choice view. A tutorial dialog opens when the fragment is created if its own check says so.
 */
package com.m360.android.player.courseelements.ui.linker.question.swipe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog
import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract
import com.m360.android.player.databinding.SwipeLinkerQuestionFragmentBinding
import com.m360.android.util.extensions.animateVisibilityFromBottom
import com.m360.mobile.util.extensions.map
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class SwipeLinkerQuestionFragment : DaggerFragment(), LinkerQuestionContract.View {

    companion object {
        /**
         * Only the element id is stored, so a fragment built here has no "isViewer" flag and
         * starts the presenter with an attempt.
         */
        fun newInstance(courseElementId: String) = SwipeLinkerQuestionFragment().apply {
            arguments = bundleOf(
                "elementId" to courseElementId
            )
        }
    }

    @Inject
    lateinit var presenter: LinkerQuestionContract.Presenter

    /**
     * The adapter is created once with the fragment, and setContent replaces its items on every
     * content model.
     */
    private val itemsAdapter = ItemsAdapter()

    private lateinit var binding: SwipeLinkerQuestionFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists, because it only needs a context and the
        // fragment manager.
        showTutorialIfNeeded()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwipeLinkerQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The list, adapter and send listener are set up first, so any model the presenter pushes
        // lands on configured views.
        startPresenter()
    }

    private fun startPresenter() {
        arguments!!.let {
            // getBoolean gives false when the key is absent. Only the viewer path reads a course
            // id and element type, and each one must be present there.
            if (it.getBoolean("isViewer")) {
                presenter.startWithoutAttempt(
                    it.getString("courseId")!!,
                    it.getString("elementId")!!,
                    it.getSerializable("elementType") as CourseElementEntity.Type
                )
            } else {
                presenter.startWithAttempt(it.getString("elementId")!!)
            }
        }
    }

    private fun showTutorialIfNeeded() {
        if (SwipeLinkerTutorialDialog.shouldShowTutorial(requireContext())) {
            SwipeLinkerTutorialDialog.newInstance().show(parentFragmentManager, null)
        }
    }

    private fun initViews() {
        binding.sendButton.setOnClickListener {
            presenter.onSubmitAnswer()
        }
        binding.itemsView.apply {
            adapter = itemsAdapter
        }
        binding.itemsView.addItemDecoration(
            MarginItemDecoration(resources, 0, 0, 0, R.dimen.linker_item_spacing)
        )
        // In viewer mode the list gets a larger bottom padding from viewer_list_padding_bottom.
        if (arguments!!.getBoolean("isViewer")) {
            binding.itemsView.setPadding(binding.itemsView.paddingLeft, binding.itemsView.paddingTop, binding.itemsView.paddingRight, resources.getDimensionPixelSize(R.dimen.viewer_list_padding_bottom))
        }
    }

    override fun setUiModel(model: LinkerQuestionContract.UiModel) {
        when (model) {
            is LinkerQuestionContract.UiModel.Content -> setContent(model)
            LinkerQuestionContract.UiModel.Loading -> setLoading()
            is LinkerQuestionContract.UiModel.Error -> setError(model)
        }
    }

    private fun setContent(model: LinkerQuestionContract.UiModel.Content) {
        binding.apply {
            // Each of the three UI states shows exactly one of content, loader and error
            // placeholder.
            contentView.visibility = View.VISIBLE
            loader.loader.visibility = View.GONE
            errorPlaceholder.visibility = View.GONE

            questionView.text = model.question
            binding.descriptionMediaButton.visibility = if (model.descriptionAndMedia != null) View.VISIBLE else View.GONE
            // The non-null assertion is only reached through a click, and the button is hidden
            // when the description is null.
            binding.descriptionMediaButton.setOnClickListener { showDescriptionAndMediaDialog(model.descriptionAndMedia!!) }
            sendButton.animateVisibilityFromBottom(model.isSubmitAnswerEnabled)
            linkedView.visibility = if (model.choices.isEmpty()) View.GONE else View.VISIBLE
            // With no pairs left, the content scrolls back to the top.
            if (model.choices.isEmpty()) {
                contentView.scrollTo(0, 0)
            }

            itemsAdapter.items = model.choices.map {
                // Each existing pair becomes a row that can be cancelled only when canEditAnswer
                // is true; a cancel goes back to the presenter.
                SelectItem(it, model.canEditAnswer) { item ->
                    presenter.onChoiceCancelled(item)
                }
            }
            setupChoiceView(binding, model)
        }
    }

    private fun showDescriptionAndMediaDialog(descriptionAndMedia: QuestionDescriptionAndMedia) {
        QuestionDescriptionDialog.newInstance(descriptionAndMedia).show(parentFragmentManager, null)
    }

    private fun setupChoiceView(
        binding: SwipeLinkerQuestionFragmentBinding,
        model: LinkerQuestionContract.UiModel.Content
    ) {
        binding.choiceView.apply {
            // The choice view stays visible while some left-hand item is still unpaired. For
            // example, with four items and two choices it shows, and with four choices it hides.
            visibility = if (model.choices.size < model.items.first.size) View.VISIBLE else View.GONE
            setLinkActionEnabled(model.canEditAnswer)
            setOnLinkListener { pair ->
                presenter.onChoiceMade(pair)
            }
            setOnDetailsListener {
                // Opens a details dialog for the tapped suggestion's value.
                SwipeLinkerDetailsDialog.newInstance(it.value).show(parentFragmentManager, null)
            }
            // Only suggest items that are not yet part of a choice
            setSuggestions(
                model.items.map { questions, answers ->
                    questions.filter { item ->
                        model.choices.none { it.first == item }
                    } to answers.filter { item ->
                        model.choices.none { it.second == item }
                    }
                }
            )
        }
    }

    /**
     * The content is hidden but not cleared, so the last question and choices come back with the
     * next content model.
     */
    private fun setLoading() {
        binding.contentView.visibility = View.GONE
        binding.loader.loader.visibility = View.VISIBLE
        binding.errorPlaceholder.visibility = View.GONE
    }

    private fun setError(model: LinkerQuestionContract.UiModel.Error) {
        binding.contentView.visibility = View.GONE
        binding.loader.loader.visibility = View.GONE
        binding.errorPlaceholder.visibility = View.VISIBLE

        // Shows the placeholder content that the presenter supplies with the error.
        binding.errorPlaceholder.setContent(model.placeholderContent)
    }
}
