/*
 * Shows a linker question page in a fragment whose state is driven by a presenter. The presenter
 * is obtained from the Koin scope with a coroutine scope and the offline flag, then started with
 * the element id, type and mode taken from the fragment arguments. Each UI model it emits switches
 * visibility between the loader, the error placeholder and the list. Content becomes a three-item
 * component list for a PageAdapter. The binding is assigned only in onCreateView, so any use of it
 * before then fails on the lateinit property.
 */
package com.m360.android.player.questionpages.linker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.LinkerPageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement.QuestionType.LINKER
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel.Content
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel.Error
import com.m360.mobile.player.courseelements.ui.linker.question.Old_LinkerQuestionUiModel.Loading
import com.m360.mobile.player.courseelements.ui.linker.question.presenter.Old_LinkerQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class LinkerPageFragment : Fragment() {

    private lateinit var binding: LinkerPageFragmentBinding

    /**
     * Read from the bundle entry under ARGS, which newInstance fills, so the fragment should be
     * built through newInstance.
     */
    private val args: CourseElementFragmentArgs by argument(ARGS)

    private val navigator by lazy {
        // The host activity must implement CourseElementContract.Navigator or this cast throws;
        // being lazy, it runs on first use rather than at construction.
        CourseElementNavigator(navigator = requireActivity() as CourseElementContract.Navigator)
    }

    private val pageAdapter: PageAdapter by lazy {
        // Lazy so that args, and thus the presentation type and offline flag, are read only once
        // the fragment has its arguments.
        PageAdapter(viewModelStoreOwner = this, presentationType = args.presentationType, isOffline = args.isOffline)
    }

    /**
     * Each UI model is collected into setUiModel and each navigation event is forwarded to the
     * navigator.
     */
    private val presenter by presenterInViewModel(
        createPresenter = { scope: CoroutineScope ->
            getKoinScope().get<Old_LinkerQuestionPresenter> { parametersOf(scope, args.isOffline) }
        },
        startPresenter = {
            start(args.elementId, args.elementType, args.mode)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LinkerPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews(): RecyclerView = binding.linkerPageRecyclerView.apply {
        adapter = pageAdapter
        // Adds bottom spacing after every page component.
        addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.page_component_element_spacing))
    }

    private fun setUiModel(uiModel: Old_LinkerQuestionUiModel) {
        // Loading is matched by equality as a single value, while Content and Error are matched by
        // type.
        when (uiModel) {
            Loading -> setLoading()
            is Content -> setContent(uiModel)
            is Error -> setError(uiModel)
        }
    }

    private fun setLoading() {
        binding.apply {
            linkerPageRecyclerView.isVisible = false
            errorPlaceholderView.isVisible = false
            loader.loader.isVisible = true
        }
    }

    private fun setContent(uiModel: Content) {
        binding.apply {
            loader.loader.isVisible = false
            errorPlaceholderView.isVisible = false
            linkerPageRecyclerView.isVisible = true
        }

        // List order is screen order: title, then description and media, then the linker question
        // itself; each Content replaces the whole list.
        pageAdapter.components =
            listOf(
                getSectionTitleComponent(uiModel),
                getQuestionDescriptionAndMediaComponent(uiModel),
                getLinkerComponent(),
            )
    }

    private fun getSectionTitleComponent(content: Content) = PageComponent.SectionTitle(mapToSectionTitleUiModel(content))

    private fun getQuestionDescriptionAndMediaComponent(content: Content) = PageComponent.QuestionDescriptionAndMedia(content.questionDescriptionAndMedia)

    private fun mapToSectionTitleUiModel(content: Content): SectionTitleUiModel {
        // The question text is the title, and the description is always the same linker guideline
        // string.
        return SectionTitleUiModel(
            title = content.question,
            description = getString(R.string.select_linker_ux_guidelines),
        )
    }

    private fun getLinkerComponent(): PageComponent.Question {
        // Ids, type and mode come from the fragment args, not from the UI model, and the question
        // type is always LINKER.
        return PageComponent.Question(
            courseId = args.courseId,
            courseElementId = args.elementId,
            courseElementType = args.elementType,
            questionType = LINKER,
            courseElementMode = args.mode,
            navigator = navigator,
        )
    }

    private fun setError(uiModel: Error) {
        binding.apply {
            loader.loader.isVisible = false
            linkerPageRecyclerView.isVisible = false
            errorPlaceholderView.isVisible = true
        }
        // Placeholder content is bound after the placeholder is made visible and the other views
        // are hidden.
        binding.errorPlaceholderView.bind(uiModel.placeholderContent)
    }

    companion object {

        private const val ARGS = "args"

        /**
         * Wraps the args in the bundle under ARGS so that the args delegate can read them back.
         */
        fun newInstance(args: CourseElementFragmentArgs) = LinkerPageFragment().apply {
            arguments = bundleOf(ARGS to args)
        }
    }
}
