/*
 * Shows the correction for one course element and drives a short colored "curtain" effect on the
 * host activity. A presenter, held in a view model, is started with the element id. Its UI model
 * stream is sent to setUiModel, which switches between the loader, the component list and the
 * error placeholder. On content, it builds a list of page components for PageAdapter and tints the
 * activity's curtain view with the title color. The curtain grows and then shrinks once per
 * fragment instance. The getters read the arguments with arguments!!, so the fragment must be
 * created through newInstance.
 */
package com.m360.android.player.page

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.m360.android.design.extensions.toColorInt
import com.m360.android.design.list.MarginItemDecoration
import com.m360.android.player.R
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.databinding.PageCorrectionFragmentBinding
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.description.QuestionDescriptionAndMedia
import com.m360.mobile.player.courseelements.ui.open.OpenEndedCorrectionUiModel
import com.m360.mobile.player.page.components.uimodels.CorrectionTitleUiModel
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PageCorrectionFragment : Fragment() {

    companion object {

        private const val ARGS = "args"
        private const val KEY_SHOULD_ANIMATE_CURTAIN = "shouldAnimateCurtain"
        private const val KEY_IS_SOCIAL_ACTION_ENABLED = "isSocialActionEnabled"
        private const val KEY_QUESTION_TYPE = "questionType"

        /**
         * Packs every value the fragment reads later into its arguments bundle. questionType goes
         * in through bundleOf and comes back out with getSerializable in questionComponent.
         */
        fun newInstance(
            args: CourseElementFragmentArgs,
            shouldAnimateIn: Boolean,
            isSocialActionEnabled: Boolean,
            questionType: CourseElement.QuestionType,
        ): PageCorrectionFragment {
            return PageCorrectionFragment().apply {
                arguments =
                    bundleOf(
                        ARGS to args,
                        KEY_SHOULD_ANIMATE_CURTAIN to shouldAnimateIn,
                        KEY_IS_SOCIAL_ACTION_ENABLED to isSocialActionEnabled,
                        KEY_QUESTION_TYPE to questionType,
                    )
            }
        }
    }

    private lateinit var binding: PageCorrectionFragmentBinding
    private val args: CourseElementFragmentArgs by argument(ARGS)
    /**
     * The view is looked up in the host activity, not in this fragment's layout, and only once, on
     * first access. If the activity has no such view, the tint and curtain steps are skipped.
     */
    private val curtainView: View? by lazy { activity?.findViewById<View>(R.id.curtainView) }

    /**
     * The host activity must implement CourseElementContract.Navigator, or the cast throws
     * ClassCastException on first use.
     */
    private val navigator: CourseElementNavigator by lazy {
        CourseElementNavigator(requireActivity() as CourseElementContract.Navigator)
    }

    private val forumHighlightsNavigator: ForumHighlightsNavigator by inject { parametersOf(requireActivity()) }

    /**
     * The presenter comes from the Koin scope with the view model's scope as a parameter and is
     * started with the raw element id. Its uiModel flow feeds setUiModel and its navigation flow
     * feeds the navigator.
     */
    private val presenter: CorrectionPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<CorrectionPresenter> { parametersOf(scope) } },
        startPresenter = { start(args.elementId.raw) },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    private val pageAdapter: PageAdapter by lazy {
        PageAdapter(
            this,
            args.presentationType,
            args.isOffline,
        )
    }

    /**
     * Set before the curtain starts, so repeated Content emissions do not replay it. It is not
     * kept in saved state.
     */
    private var isCurtainViewAnimated = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Kept in a lateinit field, so the state setters below must run only after the view is
        // created.
        binding = PageCorrectionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Initializes the views.
     * Sets the list adapter and the spacing between components.
     */
    private fun initViews() =
        binding.fillTheGapPageRecyclerView.apply {
            adapter = pageAdapter
            // Adds a fixed bottom spacing under each component.
            addItemDecoration(MarginItemDecoration(resources, bottom = R.dimen.page_component_element_spacing))
        }

    /**
     * Sets the UI model to display.
     *
     * @param uiModel The UI model to display.
     */
    private fun setUiModel(uiModel: CorrectionUiModel) {
        when (uiModel) {
            is CorrectionUiModel.Loading -> setLoading()
            is CorrectionUiModel.Content -> setContent(uiModel)
            is CorrectionUiModel.Error -> setError(uiModel)
        }
    }

    /**
     * Sets the UI model to display the content state.
     *
     * @param uiModel The UI model to display.
     */
    private fun setContent(uiModel: CorrectionUiModel.Content) {
        // Checked before the list is shown, so the curtain can cover the first appearance of the
        // content.
        if (shouldAnimateCurtain()) {
            animateCurtain()
        }

        binding.loader.loader.isVisible = false
        binding.fillTheGapPageRecyclerView.isVisible = true
        binding.errorPlaceholderView.isVisible = false

        val titleColor = uiModel.titleColor.toColorInt(requireContext())
        // The curtain takes the title color, so its color matches the correction title's color.
        curtainView?.backgroundTintList = ColorStateList.valueOf(titleColor)

        // listOfNotNull drops the null title of an open-ended answer. That case shows three
        // components: question, explanation and forum highlights. Other answers show four, in this
        // order.
        pageAdapter.components =
            listOfNotNull(
                questionComponent,
                uiModel.correctionTitleComponent(),
                uiModel.correctionExplanationComponent(),
                forumHighlightComponent,
            )
    }

    /**
     * A getter, so a new component is built on every setContent call. A missing social-action flag
     * reads as false.
     */
    private val forumHighlightComponent: PageComponent.ForumHighlights
        get() =
            PageComponent.ForumHighlights(
                courseId = args.courseId,
                courseElementId = args.elementId,
                courseElementType = args.elementType,
                isSocialActionEnabled = arguments!!.getBoolean(KEY_IS_SOCIAL_ACTION_ENABLED, false),
                navigator = forumHighlightsNavigator,
            )

    private val questionComponent: PageComponent.Question
        get() =
            PageComponent.Question(
                courseId = args.courseId,
                courseElementId = args.elementId,
                courseElementType = args.elementType,
                questionType = arguments!!.getSerializable(KEY_QUESTION_TYPE) as CourseElement.QuestionType,
                courseElementMode = args.mode,
                navigator = navigator,
            )

    private fun CorrectionUiModel.Content.correctionTitleComponent(): PageComponent? {
        // Open-ended corrections get no title component.
        if (bodyUiModel is OpenEndedCorrectionUiModel) return null

        return PageComponent.CorrectionTitle(
            CorrectionTitleUiModel(
                title = titleString,
                titleColor = titleColor,
            ),
        )
    }

    /**
     * Shows the correction's explanation as a description with no linked media.
     */
    private fun CorrectionUiModel.Content.correctionExplanationComponent(): PageComponent.QuestionDescriptionAndMedia =
        PageComponent.QuestionDescriptionAndMedia(
            QuestionDescriptionAndMedia(
                description = explanation,
                linkedMediaId = null,
            ),
        )

    /**
     * Sets the UI model to display the loading state.
     */
    private fun setLoading() {
        // Hides the list and the error placeholder before showing the loader, so only one state is
        // ever visible.
        binding.apply {
            fillTheGapPageRecyclerView.isVisible = false
            errorPlaceholderView.isVisible = false
            loader.loader.isVisible = true
        }
    }

    /**
     * Sets the UI model to display the error state.
     *
     * @param uiModel The UI model to display.
     */
    private fun setError(uiModel: CorrectionUiModel.Error) {
        // Binds the placeholder content from the error model while the loader and the list stay
        // hidden.
        binding.loader.loader.isVisible = false
        binding.fillTheGapPageRecyclerView.isVisible = false
        binding.errorPlaceholderView.apply {
            isVisible = true
            bind(uiModel.placeholderContent)
        }
    }

    private fun shouldAnimateCurtain(): Boolean {
        // The animation is requested by the argument and has not yet played on this instance.
        return arguments!!.getBoolean(KEY_SHOULD_ANIMATE_CURTAIN, false) && !isCurtainViewAnimated
    }

    private fun animateCurtain() {
        val curtainView = curtainView ?: return
        // Set only when the curtain view exists. Without the view, later content calls will check
        // again.
        isCurtainViewAnimated = true
        // Makes the curtain visible and scales it up to 1000 over 300 ms. When that ends,
        // closeCurtain starts.
        curtainView
            .animateCurtain(1000F)
            .withStartAction { curtainView.isVisible = true }
            .withEndAction { closeCurtain() }
            .start()
    }

    /**
     * Both axes scale to the same value over 300 ms. The caller starts the returned animator.
     */
    private fun View.animateCurtain(scale: Float): ViewPropertyAnimator {
        return animate()
            .setDuration(300L)
            .scaleX(scale)
            .scaleY(scale)
    }

    /**
     * Closes the curtain overlay.
     */
    private fun closeCurtain() {
        val curtainView = curtainView ?: return
        // Waits 750 ms, then shrinks to 0 over 300 ms and hides the view. The full effect takes
        // 300 + 750 + 300 = 1350 ms.
        curtainView.animateCurtain(0F)
            .setStartDelay(750L)
            .withEndAction { curtainView.isVisible = false }
            .start()
    }
}
