/*
 * Shows a linker question. Once the view exists it starts the injected presenter, then draws each
 * UiModel the presenter pushes as a loader, an error placeholder or the content. Content sorts the
 * items by index and pairs each with its chosen match. When answers can be edited, tapping an item
 * opens a SelectLinkerDialog that shares the same presenter and model. The fragment holds a weak
 * reference to the latest dialog and passes later content models to it. Arguments choose between
 * viewer mode (course id, element id and type, no attempt) and attempt mode (element id only).
 */
package com.m360.android.player.courseelements.ui.linker.question.select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.core.entity.CourseElementEntity
import com.m360.android.player.courseelements.ui.decription.model.QuestionDescriptionAndMedia
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog
import com.m360.android.player.courseelements.ui.linker.question.LinkerQuestionContract
import com.m360.android.player.courseelements.ui.linker.question.select.databinding.SelectLinkerQuestionFragmentBinding
import com.m360.android.util.extensions.animateVisibilityFromBottom
import dagger.android.support.DaggerFragment
import java.lang.ref.WeakReference
import javax.inject.Inject

class SelectLinkerQuestionFragment : DaggerFragment(), LinkerQuestionContract.View {

    companion object {
        /**
         * Only "elementId" is set here, so "isViewer" reads as false and startPresenter takes the
         * attempt path.
         */
        fun newInstance(courseElementId: String) = SelectLinkerQuestionFragment().apply {
            arguments = bundleOf("elementId" to courseElementId)
        }
    }

    @Inject
    lateinit var presenter: LinkerQuestionContract.Presenter

    private val itemsAdapter = ItemsAdapter()
    /**
     * Held weakly so a dismissed dialog is not kept alive by the fragment; it stays null until an
     * item is first tapped.
     */
    private var dialog: WeakReference<SelectLinkerDialog>? = null
    private lateinit var binding: SelectLinkerQuestionFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SelectLinkerQuestionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // initViews runs first so the adapter and send listener are in place before the presenter
        // can push a model.
        startPresenter()
    }

    private fun startPresenter() {
        // Viewer mode needs courseId, elementId and elementType in the arguments; a missing string
        // throws at !! and a missing type fails the cast.
        val viewer = requireArguments().getBoolean("isViewer", false)
        if (viewer) {
            val courseId = requireArguments().getString("courseId")!!
            val elementId = requireArguments().getString("elementId")!!
            val elementType = requireArguments().getSerializable("elementType") as CourseElementEntity.Type
            presenter.startWithoutAttempt(courseId, elementId, elementType)
        } else {
            val elementId = requireArguments().getString("elementId")!!
            presenter.startWithAttempt(elementId)
        }
    }

    private fun initViews() {
        binding.sendButton.setOnClickListener { presenter.onSubmitAnswer() }
        binding.itemsView.adapter = itemsAdapter
        binding.itemsView.addItemDecoration(
            MarginItemDecoration(
                resources,
                0,
                0,
                0,
                R.dimen.linker_item_spacing,
            ),
        )
        // In viewer mode only the bottom padding of the list changes; the other three sides keep
        // their current values.
        val viewer = requireArguments().getBoolean("isViewer", false)
        if (viewer) {
            binding.itemsView.run {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    resources.getDimensionPixelSize(R.dimen.viewer_list_padding_bottom),
                )
            }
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
        binding.contentView.isVisible = true
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = false
        binding.questionView.text = model.question
        with(binding.descriptionMediaButton) {
            isVisible = model.descriptionAndMedia != null
            setOnClickListener {
                // The !! holds because the button is visible only when descriptionAndMedia is
                // non-null.
                showDescriptionAndMediaDialog(model.descriptionAndMedia!!)
            }
        }
        binding.sendButton.animateVisibilityFromBottom(model.isSubmitAnswerEnabled)
        // Items display in index order, so indexes 2, 0, 1 show as 0, 1, 2. Each row gets the
        // first choice pair whose first equals the item, or null if none. With canEditAnswer false
        // the listener is null, so rows cannot be tapped.
        val items = model.items.first.sortedBy { it.index }
        itemsAdapter.items = items.map { item ->
            SelectItem(
                item,
                model.choices.firstOrNull { it.first == item },
                if (model.canEditAnswer) makeSelectionListener(model, item) else null,
            )
        }
        // An open dialog that is still alive receives the new content so its state follows the
        // presenter.
        dialog?.get()?.setUiModel(model)
    }

    private fun showDescriptionAndMediaDialog(descriptionAndMedia: QuestionDescriptionAndMedia) {
        QuestionDescriptionDialog
            .newInstance(descriptionAndMedia).show(parentFragmentManager, null)
    }

    private fun makeSelectionListener(
        model: LinkerQuestionContract.UiModel.Content,
        item: LinkerQuestionContract.UiModel.Content.Item,
    ): (LinkerQuestionContract.UiModel.Content.Item) -> Unit {
        // Position is the item's place in model.items.first as given, not in the sorted display
        // order; an item that is not found (-1) becomes 0.
        return { _ ->
            val position = model.items.first.indexOf(item).coerceAtLeast(0)
            val newDialog = SelectLinkerDialog.newInstance(position)
                .apply {
                    // The dialog gets the model captured when this listener was built, not any
                    // newer one; later models reach it through setContent.
                    this.presenter = this@SelectLinkerQuestionFragment.presenter
                    this.content = model
                }
            newDialog.show(parentFragmentManager, null)
            // Only the most recently shown dialog is tracked; an earlier one no longer receives
            // updates.
            dialog = WeakReference(newDialog)
        }
    }

    private fun setLoading() {
        binding.contentView.isVisible = false
        binding.loader.loader.isVisible = true
        binding.errorPlaceholder.isVisible = false
    }

    private fun setError(model: LinkerQuestionContract.UiModel.Error) {
        binding.contentView.isVisible = false
        binding.loader.loader.isVisible = false
        binding.errorPlaceholder.isVisible = true
        // The placeholder's content comes entirely from the error model.
        binding.errorPlaceholder.setContent(model.placeholderContent)
    }
}
