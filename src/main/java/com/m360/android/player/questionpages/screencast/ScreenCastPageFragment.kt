/*
 * Shows a screencast question page whose content comes from a presenter kept in a ViewModel. The
 * presenter is started with the element id, type and mode from the fragment arguments, and each UI
 * model it emits switches the screen between a loader, an error placeholder and a list. Content is
 * shown in a RecyclerView as three page components: a section title, the description with media,
 * and a question component. Navigation events from the presenter go to a navigator wrapping the
 * host activity. Instances are meant to be built with newInstance, which stores the arguments
 * under the key that args reads.
 */
package com.m360.android.player.questionpages.screencast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.ScreenCastPageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.screencast.question.Old_ScreencastQuestionUiModel
import com.m360.mobile.player.courseelements.ui.screencast.question.presenter.Old_ScreencastQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class ScreenCastPageFragment : Fragment() {
    private val args: CourseElementFragmentArgs by argument(ARGS)

    /**
     * Lazy, so the activity is only looked up on first use; the cast throws ClassCastException if
     * the host activity does not implement CourseElementContract.Navigator.
     */
    private val navigator by lazy {
        CourseElementNavigator(requireActivity() as CourseElementContract.Navigator)
    }

    /**
     * Assigned in onCreateView and used by every view setter below, so those setters must not run
     * before the view is inflated.
     */
    private lateinit var binding: ScreenCastPageFragmentBinding

    // Presenter lives in a ViewModel; its ui model and navigation flows are bound to this fragment's lifecycle
    private val presenter: Old_ScreencastQuestionPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<Old_ScreencastQuestionPresenter> { parametersOf(scope) }
        },
        startPresenter = {
            start(
                elementId = args.elementId,
                elementType = args.elementType,
                mode = args.mode
            )
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    /**
     * Lazy because it reads args; the same adapter instance is attached in initViews and refilled
     * in setContent.
     */
    private val pageAdapter by lazy {
        PageAdapter(this, args.presentationType, args.isOffline)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = ScreenCastPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        binding.screenCastPageRecyclerView.run {
            adapter = pageAdapter
            // Adds the page component spacing below each list item.
            addItemDecoration(
                MarginItemDecoration(
                    resources,
                    bottom = R.dimen.page_component_element_spacing
                )
            )
        }
    }

    private fun setUiModel(uiModel: Old_ScreencastQuestionUiModel) {
        // The three states are handled exhaustively, and each setter hides the other two views, so
        // only one of loader, list or error placeholder stays visible.
        when (uiModel) {
            Old_ScreencastQuestionUiModel.Loading -> setLoading()
            is Old_ScreencastQuestionUiModel.Content -> setContent(uiModel)
            is Old_ScreencastQuestionUiModel.Error -> setError(uiModel)
        }
    }

    private fun setLoading() {
        binding.screenCastPageRecyclerView.isGone = true
        binding.errorPlaceholderView.isGone = true
        binding.loader.loader.isVisible = true
    }

    private fun setContent(uiModel: Old_ScreencastQuestionUiModel.Content) {
        binding.loader.loader.isGone = true
        binding.errorPlaceholderView.isGone = true
        binding.screenCastPageRecyclerView.isVisible = true

        // The whole component list is replaced on each Content emission, always in the order
        // title, description and media, question.
        pageAdapter.components = listOf(
            getSectionTitleComponent(uiModel),
            getQuestionDescriptionAndMediaComponent(uiModel),
            getOpenPageComponent(),
        )
    }

    private fun getSectionTitleComponent(content: Old_ScreencastQuestionUiModel.Content) =
        PageComponent.SectionTitle(mapToSectionTitleUiModel(content))

    private fun getQuestionDescriptionAndMediaComponent(content: Old_ScreencastQuestionUiModel.Content) =
        PageComponent.QuestionDescriptionAndMedia(
            content.questionDescriptionAndMedia
        )

    /**
     * The question text is used as the section title, and the second field is left null.
     */
    private fun mapToSectionTitleUiModel(content: Old_ScreencastQuestionUiModel.Content) =
        SectionTitleUiModel(content.question, null)

    /**
     * The question type is fixed to SCREENCAST; the course, element and mode values all come from
     * the fragment arguments.
     */
    private fun getOpenPageComponent() =
        PageComponent.Question(
            courseId = args.courseId,
            courseElementId = args.elementId,
            courseElementType = args.elementType,
            questionType = CourseElement.QuestionType.SCREENCAST,
            courseElementMode = args.mode,
            navigator = navigator
        )

    private fun setError(uiModel: Old_ScreencastQuestionUiModel.Error) {
        binding.loader.loader.isGone = true
        binding.screenCastPageRecyclerView.isGone = true
        binding.errorPlaceholderView.isVisible = true

        // The placeholder is filled from the error model after the other views are hidden.
        binding.errorPlaceholderView.bind(uiModel.placeholderContent)
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Puts the arguments into the bundle under ARGS, which is where the args delegate looks
         * for them.
         */
        fun newInstance(args: CourseElementFragmentArgs) =
            ScreenCastPageFragment().apply {
                arguments = bundleOf(ARGS to args)
            }
    }
}
