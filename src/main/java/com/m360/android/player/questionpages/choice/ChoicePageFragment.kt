/*
 * Shows a multiple-choice question page whose content comes from a presenter kept in a view model.
 * The presenter is started with the element id, type and mode from the fragment arguments. Its UI
 * model stream decides which one of three views is visible: the loader, the content or the error
 * placeholder. On content, the page adapter gets a fixed list of three components: section title,
 * description and media, and the question itself. Navigation events go through a navigator that
 * wraps the host activity, so that activity must implement CourseElementContract.Navigator.
 */
package com.m360.android.player.questionpages.choice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.ChoicePageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.MultipleChoicesQuestionUiModel
import com.m360.mobile.player.courseelements.ui.multiplechoices.question.presenter.MultipleChoicesQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class ChoicePageFragment : Fragment() {
    companion object {
        /**
         * Bundle key that newInstance writes and the args delegate reads back, so both must use
         * this same key.
         */
        private const val ARGS = "args"

        /**
         * Arguments travel in the bundle rather than a constructor so they survive the system
         * recreating the fragment.
         */
        fun newInstance(args: CourseElementFragmentArgs) = ChoicePageFragment().apply {
            arguments = bundleOf(ARGS to args)
        }
    }

    private val args by argument<CourseElementFragmentArgs>(ARGS)

    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ChoicePageFragmentBinding

    /**
     * Lazy so requireActivity runs only on first use; the cast throws ClassCastException if the
     * host activity does not implement the Navigator contract.
     */
    private val navigator by lazy {
        CourseElementNavigator(requireActivity() as CourseElementContract.Navigator)
    }

    /**
     * Built from the view-model scope and the offline flag, then started with element id, type and
     * mode; uiModel feeds setUiModel and navigation feeds the navigator.
     */
    private val presenter: MultipleChoicesQuestionPresenter by presenterInViewModel(
        createPresenter = { scope -> get<MultipleChoicesQuestionPresenter> { parametersOf(scope, args.isOffline) } },
        startPresenter = { start(args.elementId, args.elementType, args.mode) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    /**
     * Lazy so a single adapter instance is created and receives every later content update.
     */
    private val pageAdapter by lazy {
        PageAdapter(this, args.presentationType, args.isOffline)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ChoicePageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Each item gets a bottom margin taken from multiplechoices_choice_spacing.
     */
    private fun initViews() = binding.choicePageRecyclerView.apply {
        adapter = pageAdapter
        addItemDecoration(MarginItemDecoration(resources = resources, bottom = R.dimen.multiplechoices_choice_spacing))
    }

    private fun setUiModel(uiModel: MultipleChoicesQuestionUiModel) {
        // Loading is matched as one object, while Content and Error are matched by type.
        when (uiModel) {
            MultipleChoicesQuestionUiModel.Loading -> setLoading()
            is MultipleChoicesQuestionUiModel.Content -> setContent(uiModel)
            is MultipleChoicesQuestionUiModel.Error -> setError(uiModel)
        }
    }

    /**
     * Every state method sets all three views, so only one stays visible whatever the previous
     * state was.
     */
    private fun setLoading() {
        binding.contentView.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
        binding.loader.loader.visibility = View.VISIBLE
    }

    private fun setContent(uiModel: MultipleChoicesQuestionUiModel.Content) {
        binding.loader.loader.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
        // The list order is the display order: title, then description and media, then the
        // question. Each content update replaces the whole list.
        pageAdapter.components = listOf(getSectionTitleComponent(uiModel), getQuestionDescriptionAndMediaComponent(uiModel), getChoiceQuestionComponent())
    }

    private fun getSectionTitleComponent(uiModel: MultipleChoicesQuestionUiModel.Content): PageComponent.SectionTitle {
        return PageComponent.SectionTitle(uiModel.mapToSectionTitleUiModel())
    }

    private fun getQuestionDescriptionAndMediaComponent(uiModel: MultipleChoicesQuestionUiModel.Content): PageComponent.QuestionDescriptionAndMedia {
        return PageComponent.QuestionDescriptionAndMedia(uiModel.questionDescriptionAndMedia)
    }

    /**
     * The question text becomes the title and uxGuideline becomes the description.
     */
    private fun MultipleChoicesQuestionUiModel.Content.mapToSectionTitleUiModel() = SectionTitleUiModel(
        title = question,
        description = uxGuideline
    )

    /**
     * Built only from fragment arguments, not from the UI model, with the question type fixed to
     * MULTIPLE_CHOICES.
     */
    private fun getChoiceQuestionComponent(): PageComponent.Question {
        return PageComponent.Question(args.courseId,
            args.elementId,
            args.elementType,
            CourseElement.QuestionType.MULTIPLE_CHOICES,
            args.mode,
            navigator)
    }

    private fun setError(uiModel: MultipleChoicesQuestionUiModel.Error) {
        binding.loader.loader.visibility = View.GONE
        binding.contentView.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.VISIBLE
        // Shows the placeholder content that the Error model carries.
        binding.errorPlaceholderView.bind(uiModel.placeholderContent)
    }
}
