/*
 * Shows a fill-the-gaps question page. The presenter is created and held by a PresenterViewModel,
 * so the ViewModel store keeps it rather than the fragment instance. The fragment collects the
 * presenter's UI model flow to draw a loading, error or content state, and its navigation flow to
 * drive the navigator. Content becomes three page components shown by a PageAdapter in a
 * RecyclerView. Almost every member reads the CourseElementFragmentArgs parcelable that
 * newInstance puts in the arguments, so the fragment must be built through newInstance.
 */
package com.m360.android.player.questionpages.fillthegap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.FillTheGapPageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.Old_FillTheGapsQuestionUiModel
import com.m360.mobile.player.courseelements.ui.fillthegaps.question.presenter.Old_FillTheGapsQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class FillTheGapPageFragment : Fragment() {

    private lateinit var binding: FillTheGapPageFragmentBinding

    companion object {
        private const val ARGS = "args"

        /**
         * This is the supported way to create the fragment, because the args property throws when
         * the bundle has no entry under ARGS.
         */
        fun newInstance(args: CourseElementFragmentArgs) =
            FillTheGapPageFragment().apply { arguments = bundleOf(ARGS to args) }
    }

    /**
     * Reading this throws IllegalStateException when the key is missing, and the `!!` throws
     * NullPointerException when the key holds null. The NONE mode adds no locking, so it is meant
     * to be read on one thread only.
     */
    private val args by lazy(NONE) {
        if (arguments?.containsKey(ARGS) == true) {
            arguments?.getParcelable<CourseElementFragmentArgs>(ARGS)!!
        } else {
            throw IllegalStateException("Extra $ARGS is required")
        }
    }

    /**
     * The host activity must implement CourseElementContract.Navigator, or this cast throws
     * ClassCastException on first use. Because the value is lazy, requireActivity runs only once
     * the navigator is first needed.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    /**
     * The presenter comes from the fragment's Koin scope, with two parameters in this order: the
     * coroutine scope handed in and the offline flag from args.
     */
    private val createPresenter: (CoroutineScope) -> Old_FillTheGapsQuestionPresenter = { scope ->
        getKoinScope().get(
            parameters = { parametersOf(scope, args.isOffline) },
        )
    }

    /**
     * The SavedStateHandle is ignored, so the presenter is started from args alone: element id,
     * element type and mode.
     */
    private val startPresenter: (Old_FillTheGapsQuestionPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
        presenter.start(
            args.elementId,
            args.elementType,
            args.mode,
        )
    }

    private val presenterViewModel: Lazy<PresenterViewModel<Old_FillTheGapsQuestionPresenter>> = lazy(NONE) {
        val storeOwner = this as ViewModelStoreOwner
        val stateOwner = this as? SavedStateRegistryOwner
        val factory = if (stateOwner != null) {
            PresenterViewModel.Factory(createPresenter, startPresenter, stateOwner)
        } else {
            PresenterViewModel.StatelessFactory(createPresenter, startPresenter)
        }
        // The key is the presenter class name, so this store owner keeps a single
        // PresenterViewModel for this presenter type. The result is then cast unchecked to the
        // generic type.
        ViewModelProvider(storeOwner, factory).get(
            "${Old_FillTheGapsQuestionPresenter::class.java.name}",
            PresenterViewModel::class.java,
        ) as PresenterViewModel<Old_FillTheGapsQuestionPresenter>
    }

    private val presenter by lazy {
        presenterViewModel.value.presenter
    }

    /**
     * Lazy, so the adapter is built on first use in initViews, when args is already readable.
     */
    private val pageAdapter: PageAdapter by lazy { PageAdapter(this, args.presentationType, args.isOffline) }

    /**
     * The flow collection is set up in init, before onCreateView. setUiModel writes to the
     * lateinit binding, so a UI model must not be delivered before the view has been inflated.
     */
    init {
        presenterViewModel.startBinding(
            this,
            { uiModel.collect(::setUiModel) },
            { navigation.collect(navigator::navigate) },
            emptyList(),
        )
        // Starts the presenter once the fragment lifecycle reaches STARTED.
        whenStarted {
            presenterViewModel.value.start()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FillTheGapPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Runs on every view creation. Each new RecyclerView gets the adapter and one decoration that
     * adds bottom spacing between components.
     */
    private fun initViews() = with(binding) {
        fillTheGapPageRecyclerView.apply {
            adapter = pageAdapter
            addItemDecoration(
                MarginItemDecoration(
                    resources,
                    bottom = R.dimen.page_component_element_spacing,
                ),
            )
        }
    }

    private fun setUiModel(uiModel: Old_FillTheGapsQuestionUiModel) {
        // Loading is a single object and is matched by equality, while Content and Error are
        // matched by type.
        when (uiModel) {
            is Old_FillTheGapsQuestionUiModel.Content -> setContent(uiModel)
            is Old_FillTheGapsQuestionUiModel.Error -> setError(uiModel)
            Old_FillTheGapsQuestionUiModel.Loading -> setLoading()
        }
    }

    /**
     * The loader, the list and the error placeholder are exclusive: each state setter shows one of
     * them and hides the other two.
     */
    private fun setLoading() {
        binding.fillTheGapPageRecyclerView.isGone = true
        binding.errorPlaceholderView.isGone = true
        binding.loader.loader.isVisible = true
    }

    private fun setContent(uiModel: Old_FillTheGapsQuestionUiModel.Content) {
        binding.loader.loader.isGone = true
        binding.errorPlaceholderView.isGone = true
        binding.fillTheGapPageRecyclerView.isVisible = true
        // Assigning a new list replaces all components, always in this order: section title,
        // question description and media, then the question itself.
        pageAdapter.components =
            listOf(
                getSectionTitleComponent(uiModel),
                getQuestionDescriptionAndMediaComponent(uiModel),
                getFillTheGapComponent(),
            )
    }

    private fun getSectionTitleComponent(uiModel: Old_FillTheGapsQuestionUiModel.Content) =
        PageComponent.SectionTitle(mapToSectionTitleUiModel(uiModel))

    private fun getQuestionDescriptionAndMediaComponent(uiModel: Old_FillTheGapsQuestionUiModel.Content) =
        PageComponent.QuestionDescriptionAndMedia(uiModel.questionDescriptionAndMedia)

    /**
     * The title is the question text, and the description is always the same string resource,
     * whatever the UI model holds.
     */
    private fun mapToSectionTitleUiModel(uiModel: Old_FillTheGapsQuestionUiModel.Content) = SectionTitleUiModel(
        title = uiModel.question,
        description = getString(R.string.fill_the_gaps_description),
    )

    /**
     * Built from args only, not from the UI model. The question type is fixed to FILL_THE_GAPS,
     * and the shared navigator is passed along.
     */
    private fun getFillTheGapComponent() = PageComponent.Question(
        args.courseId,
        args.elementId,
        args.elementType,
        CourseElement.QuestionType.FILL_THE_GAPS,
        args.mode,
        navigator,
    )

    /**
     * The placeholder is made visible first and then bound with the content carried by the error
     * model.
     */
    private fun setError(uiModel: Old_FillTheGapsQuestionUiModel.Error) {
        binding.loader.loader.isGone = true
        binding.fillTheGapPageRecyclerView.isGone = true
        binding.errorPlaceholderView.apply {
            isVisible = true
            bind(uiModel.placeholderContent)
        }
    }
}
