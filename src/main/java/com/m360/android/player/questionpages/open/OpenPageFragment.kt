/*
 * Renders an open question page whose presenter lives in a ViewModel and emits UI models; each
 * model toggles the loader, error placeholder, unavailable text and a RecyclerView of page
 * components. The presenter is built through Koin with a coroutine scope, the offline flag and a
 * no-op attachment picker, then started with the element, course and mode taken from the fragment
 * arguments. The init block wires UI-model and navigation collection to the fragment lifecycle,
 * and the ViewModel is started once the fragment reaches the started state. Navigation events from
 * the presenter are forwarded to a CourseElementNavigator wrapping the host activity.
 */
package com.m360.android.player.questionpages.open

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.attachments.NoOpAttachmentPicker
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.OpenPageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.argument
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.open.question.Old_OpenQuestionUiModel
import com.m360.mobile.player.courseelements.ui.open.question.presenter.Old_OpenQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class OpenPageFragment : Fragment() {
    private lateinit var binding: OpenPageFragmentBinding
    private val args: CourseElementFragmentArgs by argument(ARGS)
    /**
     * Lazy because requireActivity throws before the fragment is attached; the host activity must
     * implement CourseElementContract.Navigator or the cast fails with ClassCastException.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }
    /**
     * Called by the ViewModel factory with the scope it supplies, so the presenter's coroutines
     * follow that scope rather than the fragment view.
     */
    private val createPresenter: (CoroutineScope) -> Old_OpenQuestionPresenter = { scope ->
        getKoinScope().get<Old_OpenQuestionPresenter> { parametersOf(scope, args.isOffline, NoOpAttachmentPicker()) }
    }
    /**
     * The SavedStateHandle is not read here; start always uses the fragment arguments, so a
     * recreated presenter reloads the same element.
     */
    private val startPresenter: Old_OpenQuestionPresenter.(SavedStateHandle) -> Unit = {
        start(args.elementId, args.elementType, args.courseId, args.mode)
    }

    // The presenter lives in a ViewModel keyed by the presenter class name
    @Suppress("UNCHECKED_CAST")
    private val presenterViewModel: Lazy<PresenterViewModel<Old_OpenQuestionPresenter>> =
        lazy(LazyThreadSafetyMode.NONE) {
            val owner = this@OpenPageFragment
            // With a saved-state owner the factory can hand a SavedStateHandle to startPresenter;
            // otherwise the stateless factory is used.
            val savedStateOwner = owner as? SavedStateRegistryOwner
            val factory: ViewModelProvider.Factory = if (savedStateOwner != null) {
                PresenterViewModel.Factory(createPresenter, startPresenter, savedStateOwner)
            } else {
                PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
            }
            // The key makes the provider return the same ViewModel across configuration changes
            // instead of creating a second presenter; the cast is unchecked because the generic
            // type is erased at runtime.
            ViewModelProvider(owner, factory)
                .get(Old_OpenQuestionPresenter::class.java.name, PresenterViewModel::class.java)
                as PresenterViewModel<Old_OpenQuestionPresenter>
        }
    private val presenter by lazy { presenterViewModel.value.presenter }
    /**
     * Each emitted UI model is routed to setUiModel, which picks the visible state.
     */
    private val presenterStarter: suspend Old_OpenQuestionPresenter.() -> Unit = {
        uiModel.collect(::setUiModel)
    }
    private val navigationCollector: suspend Old_OpenQuestionPresenter.() -> Unit = {
        navigation.collect(navigator::navigate)
    }
    private val presenterListeners = listOf(navigationCollector)
    /**
     * Lazy so args is read only after arguments have been set by newInstance.
     */
    private val pageAdapter by lazy {
        PageAdapter(
            this,
            args.presentationType,
            args.isOffline
        )
    }

    init {
        // Registered in the constructor so collection is tied to the lifecycle before any
        // lifecycle callback runs.
        presenterViewModel.startBinding(this, presenterStarter, null, presenterListeners)
        whenStarted {
            // Reading value here creates the ViewModel, which needs the fragment attached, so this
            // waits for the started state.
            presenterViewModel.value.start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = OpenPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews(): RecyclerView {
        val recyclerView = binding.openPageRecyclerView
        recyclerView.adapter = pageAdapter
        // Adds bottom spacing after every component; the decoration is added to the RecyclerView
        // of each newly created view.
        recyclerView.addItemDecoration(
            MarginItemDecoration(
                resources = recyclerView.resources,
                bottom = R.dimen.page_component_element_spacing
            )
        )
        return recyclerView
    }

    private fun setUiModel(uiModel: Old_OpenQuestionUiModel) {
        // The when is exhaustive over the model; Loading is a single object, so it is matched by
        // equality rather than a type check.
        when (uiModel) {
            is Old_OpenQuestionUiModel.Content -> setContent(uiModel)
            is Old_OpenQuestionUiModel.Error -> setError(uiModel)
            Old_OpenQuestionUiModel.Loading -> setLoading()
            is Old_OpenQuestionUiModel.Unavailable -> setUnavailable()
        }
    }

    /**
     * Unlike the other states, this leaves the RecyclerView's visibility unchanged and only
     * reveals the unavailable text.
     */
    private fun setUnavailable() {
        binding.contentView.isVisible = true
        binding.questionUnavailableText.isVisible = true
        binding.loader.loader.isVisible = false
        binding.errorPlaceholderView.isVisible = false
    }

    private fun setLoading() {
        binding.openPageRecyclerView.isVisible = false
        binding.errorPlaceholderView.isVisible = false
        binding.loader.loader.isVisible = true
    }

    private fun setContent(uiModel: Old_OpenQuestionUiModel.Content) {
        binding.loader.loader.isVisible = false
        binding.errorPlaceholderView.isVisible = false
        binding.openPageRecyclerView.isVisible = true
        // Assigning a new list replaces everything shown, in a fixed order: title, description
        // with media, then the answer input.
        pageAdapter.components =
            listOf(
                getSectionTitleComponent(uiModel),
                getQuestionDescriptionAndMediaComponent(uiModel),
                getOpenPageComponent()
            )
    }

    private fun getSectionTitleComponent(
        content: Old_OpenQuestionUiModel.Content
    ) = PageComponent.SectionTitle(mapToSectionTitleUiModel(content))

    private fun getQuestionDescriptionAndMediaComponent(
        content: Old_OpenQuestionUiModel.Content
    ) = PageComponent.QuestionDescriptionAndMedia(content.questionDescriptionAndMedia)

    /**
     * The title is the question text and the description is a fixed guideline string resource,
     * identical for every open question.
     */
    private fun mapToSectionTitleUiModel(content: Old_OpenQuestionUiModel.Content): SectionTitleUiModel {
        return SectionTitleUiModel(
            title = content.question,
            description = getString(R.string.open_ux_guidelines)
        )
    }

    private fun getOpenPageComponent(): PageComponent.Question {
        // The question type is always OPEN; ids and mode come from the arguments, and the
        // navigator is passed so the component can trigger navigation.
        return PageComponent.Question(
            args.courseId,
            args.elementId,
            args.elementType,
            CourseElement.QuestionType.OPEN,
            args.mode,
            navigator
        )
    }

    private fun setError(uiModel: Old_OpenQuestionUiModel.Error) {
        binding.loader.loader.isVisible = false
        binding.openPageRecyclerView.isVisible = false
        binding.errorPlaceholderView.isVisible = true
        // The placeholder content is taken from the error model, so its text varies by error.
        binding.errorPlaceholderView.bind(uiModel.placeholderContent)
    }

    companion object {
        private const val ARGS = "args"

        fun newInstance(args: CourseElementFragmentArgs) =
            OpenPageFragment().apply {
                // Stored under ARGS so the argument delegate reads it back; bundleOf throws if
                // args is not a type a Bundle can hold.
                arguments = bundleOf(ARGS to args)
            }
    }
}
