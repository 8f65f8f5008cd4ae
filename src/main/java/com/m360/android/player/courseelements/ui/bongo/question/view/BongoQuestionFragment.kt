/*
 * Shows a Bongo question screen whose state comes from a BongoQuestionPresenter held through
 * presenterInViewModel. That helper is given a Koin factory for the presenter, a start call built
 * from the fragment arguments, and two collectors: uiModel values go to setUiModel, and navigation
 * events go to the navigator. setUiModel moves the view flipper between a placeholder child, used
 * for both content and errors, and a loading child.
 */
package com.m360.android.player.courseelements.ui.bongo.question.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.courseelements.ui.decription.view.QuestionDescriptionDialog
import com.m360.android.player.databinding.BongoQuestionFragmentBinding
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.bongo.question.BongoQuestionUiModel
import com.m360.mobile.player.courseelements.ui.bongo.question.presenter.BongoQuestionPresenter
import com.m360.mobile.player.courseelements.ui.description.model.QuestionDescriptionAndMedia
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class BongoQuestionFragment : Fragment() {

    /**
     * Lazy, so the activity is read only after the fragment is attached; the host activity must
     * implement CourseElementContract.Navigator or this cast throws.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    /**
     * Set in onCreateView, so setUiModel must not run before the view exists.
     */
    private lateinit var binding: BongoQuestionFragmentBinding

    private val presenter by presenterInViewModel(
        { scope -> get<BongoQuestionPresenter> { parametersOf(scope) } },
        {
            // The arguments come from the bundle that newInstance fills under ARGS.
            start(
                args.elementId,
                args.elementType,
                args.mode
            )
        },
        { uiModel.collect(::setUiModel) },
        { navigation.collect(navigator::navigate) }
    )

    private val args by argument<CourseElementFragmentArgs>(ARGS)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = BongoQuestionFragmentBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    fun setUiModel(uiModel: BongoQuestionUiModel) {
        when (uiModel) {
            is BongoQuestionUiModel.Content -> setContent(uiModel)
            is BongoQuestionUiModel.Loading -> setLoading()
            is BongoQuestionUiModel.Error -> setError(uiModel)
        }
    }

    /**
     * Content shares the placeholder child with errors and adds the question text and an optional
     * description button.
     */
    private fun setContent(uiModel: BongoQuestionUiModel.Content) = with(binding) {
        question.text = uiModel.question
        // The button is hidden when descriptionAndMedia is null, so the !! below only runs for a
        // model that has one.
        descriptionMediaButton.isVisible = uiModel.descriptionAndMedia != null
        descriptionMediaButton.setOnClickListener {
            showDescriptionAndMediaDialog(uiModel.descriptionAndMedia!!)
        }
        placeholder.bind(uiModel.placeholderContent)
        // Switches the child only when another one is showing.
        if (viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
    }

    // Order matches the children of the view flipper
    private enum class ViewState {
        /**
         * Each ordinal is used as a child index (PLACEHOLDER is 0, LOADING is 1), so reordering
         * these constants changes which view is shown.
         */
        PLACEHOLDER,
        LOADING
    }

    private fun showDescriptionAndMediaDialog(descriptionAndMedia: QuestionDescriptionAndMedia) {
        // Shown on the parent fragment manager without a tag.
        QuestionDescriptionDialog.newInstance(descriptionAndMedia)
            .show(parentFragmentManager, null)
    }

    private fun setLoading() {
        if (binding.viewFlipper.displayedChild != ViewState.LOADING.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.LOADING.ordinal
        }
    }

    /**
     * An error reuses the placeholder child and binds the error's placeholder content.
     */
    private fun setError(uiModel: BongoQuestionUiModel.Error) {
        if (binding.viewFlipper.displayedChild != ViewState.PLACEHOLDER.ordinal) {
            binding.viewFlipper.displayedChild = ViewState.PLACEHOLDER.ordinal
        }
        binding.placeholder.bind(uiModel.placeholderContent)
    }

    companion object {
        /**
         * Stores args under ARGS, the same key the args delegate reads.
         */
        fun newInstance(args: CourseElementFragmentArgs): BongoQuestionFragment {
            return BongoQuestionFragment().apply {
                arguments = bundleOf(ARGS to args)
            }
        }

        private const val ARGS = "args"
    }
}
