/*
 * Shows an order-type question page: course element arguments come from the fragment's bundle, and
 * an Old_OrderQuestionPresenter is obtained through a ViewModel keyed by the presenter class name.
 * The init block collects the presenter's UI models and navigation events, then starts it once the
 * fragment reaches the started state. Each UI model switches visibility among the loader, the
 * recycler view and the error placeholder. Content fills PageAdapter with three components in a
 * fixed order. Instances are meant to be built with newInstance, because args requires the bundle
 * entry it writes.
 */
package com.m360.android.player.questionpages.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.OrderPageFragmentBinding
import com.m360.android.player.page.PageAdapter
import com.m360.android.player.page.PageComponent
import com.m360.android.util.PresenterViewModel
import com.m360.android.util.startBinding
import com.m360.android.util.whenStarted
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.order.question.Old_OrderQuestionUiModel
import com.m360.mobile.player.courseelements.ui.order.question.presenter.Old_OrderQuestionPresenter
import com.m360.mobile.player.page.components.uimodels.SectionTitleUiModel
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.parametersOf

class OrderPageFragment : Fragment() {

    private lateinit var binding: OrderPageFragmentBinding

    /**
     * Read lazily without synchronization, so it should only be touched from the main thread. The
     * check throws IllegalStateException when the bundle is missing or lacks the ARGS key, which
     * happens if the fragment was not created through newInstance.
     */
    private val args: CourseElementFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        val arguments = arguments
        check(arguments != null && arguments.containsKey(ARGS)) { "Extra $ARGS is required" }
        arguments.getParcelable<CourseElementFragmentArgs>(ARGS)!!
    }

    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    /**
     * Resolves the presenter from this fragment's Koin scope, passing the given coroutine scope
     * and the offline flag as injection parameters.
     */
    private val createPresenter: (CoroutineScope) -> Old_OrderQuestionPresenter = { scope: CoroutineScope ->
        getKoinScope().get(parameters = { parametersOf(scope, args.isOffline) })
    }

    /**
     * The SavedStateHandle is ignored. Starting depends only on the element id, element type and
     * mode taken from args.
     */
    private val startPresenter: (Old_OrderQuestionPresenter, SavedStateHandle) -> Unit = { presenter, _ ->
        presenter.start(
            args.elementId,
            args.elementType,
            args.mode,
        )
    }

    /**
     * Both factory branches share the same create and start lambdas. The key string is fixed, so
     * repeated lookups from this fragment return the same ViewModel instance rather than creating
     * a second presenter.
     */
    private val presenterViewModel: Lazy<PresenterViewModel<Old_OrderQuestionPresenter>> = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            if (this is SavedStateRegistryOwner) {
                PresenterViewModel.Factory(
                    createPresenter = createPresenter,
                    startPresenter = startPresenter,
                    savedStateRegistryOwner = this,
                )
            } else {
                PresenterViewModel.StatelessFactory(
                    createPresenter = createPresenter,
                    unusedStateStartPresenter = startPresenter,
                )
            },
        )["${Old_OrderQuestionPresenter::class.java.name}", PresenterViewModel::class.java as Class<PresenterViewModel<Old_OrderQuestionPresenter>>]
    }

    private val presenter by lazy { presenterViewModel.value.presenter }

    init {
        // Collect the presenter's UI models and navigation events while the view is bound
        presenterViewModel.startBinding(
            this,
            { uiModel.collect(::setUiModel) },
            { navigation.collect(navigator::navigate) },
            emptyList(),
        )
        // Deferred until the fragment is started, by which point newInstance has attached the
        // arguments bundle, so the lazy args read inside startPresenter succeeds.
        whenStarted { presenterViewModel.value.start() }
    }

    /**
     * Built on first access in initViews, using the presentation type and offline flag from args.
     */
    private val pageAdapter by lazy { PageAdapter(this, args.presentationType, args.isOffline) }

    /**
     * binding is assigned here and read by every set* method, so no UI model may be rendered
     * before this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        OrderPageFragmentBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() = with(binding) {
        orderPageRecyclerView.apply {
            adapter = pageAdapter
            addItemDecoration(
                MarginItemDecoration(
                    resources = resources,
                    bottom = R.dimen.page_component_element_spacing,
                ),
            )
        }
    }

    /**
     * Exhaustive over the three model kinds; Loading is matched as a single object, while Content
     * and Error carry data.
     */
    private fun setUiModel(uiModel: Old_OrderQuestionUiModel) = when (uiModel) {
        Old_OrderQuestionUiModel.Loading -> setLoading()
        is Old_OrderQuestionUiModel.Content -> setContent(uiModel)
        is Old_OrderQuestionUiModel.Error -> setError(uiModel)
    }

    private fun setLoading() = with(binding) {
        orderPageRecyclerView.visibility = View.GONE
        errorPlaceholderView.visibility = View.GONE
        loader.loader.visibility = View.VISIBLE
    }

    /**
     * Whichever of the loader, error placeholder and list this method shows, the other two are
     * hidden, so only one is visible at a time.
     */
    private fun setContent(uiModel: Old_OrderQuestionUiModel.Content) = with(binding) {
        loader.loader.visibility = View.GONE
        errorPlaceholderView.visibility = View.GONE

        orderPageRecyclerView.visibility = View.VISIBLE

        // The whole list is replaced on every Content model: section title first, then description
        // and media, then the interactive order question.
        pageAdapter.components =
            listOf(
                getSectionTitleComponent(uiModel),
                getQuestionDescriptionAndMediaComponent(uiModel),
                getOrderPageComponent(),
            )
    }

    private fun getSectionTitleComponent(content: Old_OrderQuestionUiModel.Content): PageComponent.SectionTitle {
        return PageComponent.SectionTitle(
            uiModel = mapToSectionTitleUiModel(content),
        )
    }

    private fun getQuestionDescriptionAndMediaComponent(content: Old_OrderQuestionUiModel.Content): PageComponent.QuestionDescriptionAndMedia {
        return PageComponent.QuestionDescriptionAndMedia(
            content.questionDescriptionAndMedia,
        )
    }

    /**
     * The title is the question text. The description is always the fixed guidelines string
     * resource, whatever content the model carries.
     */
    private fun mapToSectionTitleUiModel(content: Old_OrderQuestionUiModel.Content): SectionTitleUiModel {
        return SectionTitleUiModel(
            title = content.question,
            description = getString(R.string.order_ux_guidelines),
        )
    }

    /**
     * The question type is fixed to ORDER. This component receives the same navigator that handles
     * the presenter's navigation events.
     */
    private fun getOrderPageComponent(): PageComponent.Question {
        return PageComponent.Question(args.courseId, args.elementId, args.elementType, CourseElement.QuestionType.ORDER, args.mode, navigator)
    }

    private fun setError(uiModel: Old_OrderQuestionUiModel.Error) = with(binding) {
        loader.loader.visibility = View.GONE
        orderPageRecyclerView.visibility = View.GONE
        errorPlaceholderView.visibility = View.VISIBLE

        // Binds the placeholder content that comes with the Error model.
        errorPlaceholderView.bind(uiModel.placeholderContent)
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Stores args under the private ARGS key, which is the key the lazy args property checks
         * and reads.
         */
        fun newInstance(
            args: CourseElementFragmentArgs,
        ): OrderPageFragment {
            return OrderPageFragment().apply {
                arguments = bundleOf(
                    ARGS to args,
                )
            }
        }
    }
}
