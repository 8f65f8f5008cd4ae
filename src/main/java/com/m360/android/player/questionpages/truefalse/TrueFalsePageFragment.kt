/*
 * Shows a true/false question page as a list of page components inside a fragment. The fragment
 * reads its CourseElementFragmentArgs from the arguments bundle, hands them to a presenter created
 * through Koin and started with the element id, type and mode, and renders each UI model the
 * presenter emits. Loading, content and error states each make one of the loader, the recycler
 * view and the error placeholder visible and hide the other two. Content states rebuild the
 * adapter's component list with a section title, the question description and media, and the
 * question itself.
 */
package com.m360.android.player.questionpages.truefalse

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
import com.m360.android.player.databinding.TrueFalsePageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.truefalse.question.Old_TrueFalseQuestionUiModel
import com.m360.mobile.player.courseelements.ui.truefalse.question.presenter.Old_TrueFalseQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

internal class TrueFalsePageFragment : Fragment() {
    companion object {
        private const val ARGS = "args"

        /**
         * The bundle key written here is the one the args delegate reads back, so a fragment
         * created without this factory fails on its first use of args.
         */
        fun newInstance(args: CourseElementFragmentArgs): TrueFalsePageFragment {
            val fragment = TrueFalsePageFragment()
            fragment.arguments = bundleOf(ARGS to args)

            return fragment
        }
    }

    /**
     * Resolved once, on first access, without synchronization; check throws IllegalStateException
     * with a readable message when the key is absent, before the non-null assertion is reached.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        check(arguments?.containsKey(ARGS) == true) { "Extra $ARGS is required" }
        requireArguments().getParcelable<CourseElementFragmentArgs>(ARGS)!!
    }

    /**
     * The host activity must implement CourseElementContract.Navigator, or the cast fails on first
     * use; the same navigator serves presenter navigation and the question component.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    // Each binding block collects its own flow, so the UI model and the navigation are observed side by side
    private val presenter: Old_TrueFalseQuestionPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<Old_TrueFalseQuestionPresenter> { parametersOf(scope, args.isOffline) } },
        startPresenter = { start(args.elementId, args.elementType, args.mode) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) }
    )

    /**
     * Built lazily on first use in initViews, so the arguments must already be set when the view
     * is created.
     */
    private val pageAdapter by lazy {
        PageAdapter(this, args.presentationType, args.isOffline)
    }

    /**
     * Assigned in onCreateView; any UI model rendered before that would hit an uninitialized
     * lateinit property.
     */
    private lateinit var binding: TrueFalsePageFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TrueFalsePageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() = binding.trueFalsePageRecyclerView.apply {
        adapter = pageAdapter
        // Adds the page component spacing below each item of the list.
        addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.page_component_element_spacing))
    }

    /**
     * The when is exhaustive over the UI model; Content and AnsweredContent render the same
     * components, so an answered state changes nothing on this page.
     */
    private fun setUiModel(uiModel: Old_TrueFalseQuestionUiModel) {
        when (uiModel) {
            Old_TrueFalseQuestionUiModel.Loading -> setLoading()
            is Old_TrueFalseQuestionUiModel.Content -> setContent(uiModel.text, uiModel.questionDescriptionAndMedia)
            is Old_TrueFalseQuestionUiModel.AnsweredContent -> setContent(uiModel.text, uiModel.questionDescriptionAndMedia)
            is Old_TrueFalseQuestionUiModel.Error -> setError(uiModel)
        }
    }

    /**
     * Only the loader stays visible while the question loads.
     */
    private fun setLoading() {
        binding.trueFalsePageRecyclerView.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
        binding.loader.loader.visibility = View.VISIBLE
    }

    private fun setContent(title: String, questionDescriptionAndMedia: QuestionDescriptionAndMedia) {
        binding.loader.loader.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.GONE
        binding.trueFalsePageRecyclerView.visibility = View.VISIBLE

        // Assigning replaces the whole list in a fixed order: title first, then description and
        // media, then the question.
        pageAdapter.components =
            listOf(
                getSectionTitleComponent(title),
                getQuestionDescriptionAndMediaComponent(questionDescriptionAndMedia),
                getTrueFalseComponent()
            )
    }

    /**
     * The subtitle is always the fixed true/false guidelines string; only the title text comes
     * from the UI model.
     */
    private fun getSectionTitleComponent(text: String) = PageComponent.SectionTitle(
        SectionTitleUiModel(
            text,
            getString(R.string.true_false_guidelines)
        )
    )

    private fun getQuestionDescriptionAndMediaComponent(
        questionDescriptionAndMedia: QuestionDescriptionAndMedia
    ) = PageComponent.QuestionDescriptionAndMedia(
        uiModel = questionDescriptionAndMedia
    )

    /**
     * Identifies the question by course, element id, type and mode from the args, fixes its type
     * to TRUE_FALSE and gives it the same navigator as the presenter.
     */
    private fun getTrueFalseComponent() = PageComponent.Question(
        courseId = args.courseId,
        courseElementId = args.elementId,
        courseElementType = args.elementType,
        questionType = CourseElement.QuestionType.TRUE_FALSE,
        courseElementMode = args.mode,
        navigator = navigator
    )

    /**
     * Hides both the loader and the list, then fills the placeholder from the error model's
     * content.
     */
    private fun setError(uiModel: Old_TrueFalseQuestionUiModel.Error) {
        binding.loader.loader.visibility = View.GONE
        binding.trueFalsePageRecyclerView.visibility = View.GONE
        binding.errorPlaceholderView.visibility = View.VISIBLE
        binding.errorPlaceholderView.bind(uiModel.placeholderContent)
    }
}
