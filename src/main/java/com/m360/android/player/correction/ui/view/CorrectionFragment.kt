/*
 * Shows the correction of one course element in a vertically scrolling RecyclerView, together with
 * a reactions bar, forum highlights and a row of Compose action buttons. Three presenters drive
 * it. Each one pushes its own UI model type into a matching setUiModel overload, and the click
 * listeners send user actions back to the right presenter. onCreate builds the pager adapter,
 * onViewCreated wires the views and the reactions bar delegate, and each onResume refreshes the
 * forum highlights and correction presenters. When the arguments ask for it, the first Content
 * model is revealed through a curtain view that grows and then shrinks back.
 */
package com.m360.android.player.correction.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m360.android.design.compose.M360Button
import com.m360.android.design.compose.M360ButtonStyle
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.extensions.accessibilityId
import com.m360.android.player.R
import com.m360.mobile.player.correction.ui.CorrectionUiModel
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.design.extensions.toColorInt
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.design.reactions.initPlayerReactionsBarScrollListener
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.common.OnRetryDialogRequestedListener
import com.m360.android.player.databinding.FragmentCorrectionBinding
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.android.util.argument
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourse
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.correction.ui.CorrectionPresenter
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Hosts dialog fragments for the reactions bar delegate by showing them from this fragment.
 */
class CorrectionFragment() : Fragment(), DialogFragmentHost {

    companion object {

        /**
         * Argument keys. newInstance writes them and the argument delegates and setState read them
         * back, so both sides must use the same constants.
         */
        private const val KEY_COURSE_ID = "courseId"
        private const val KEY_COURSE_ELEMENT_ID = "key_course_element_id"
        private const val KEY_COURSE_ELEMENT_TYPE = "courseElementType"
        private const val KEY_IS_SOCIAL_ENABLED = "isSocialEnabled"
        private const val KEY_SHOULD_ANIMATE_CURTAIN = "shouldAnimateCurtain"
        private const val KEY_IS_OFFLINE = "isOffline"

        /**
         * Curtain timing in milliseconds and the grow factor. The curtain grows for 300 ms, waits
         * 750 ms, then shrinks for another 300 ms.
         */
        const val CURTAIN_ANIMATION_DELAY = 750L
        const val CURTAIN_ANIMATION_DURATION = 300L
        const val CURTAIN_ANIMATION_SCALE = 1000f

        /**
         * Builds the fragment with its arguments only, which lets the system recreate it through
         * the empty constructor. Ids are stored as raw strings and turned back into typed ids with
         * toId when the presenters start.
         */
        fun newInstance(
            courseId: Id<ICourse>,
            courseElement: CourseElement,
            isSocialEnabled: Boolean,
            shouldAnimateIn: Boolean,
            isOffline: Boolean
        ) =
            CorrectionFragment().apply {
                arguments = bundleOf(
                    KEY_COURSE_ID to courseId.raw,
                    KEY_COURSE_ELEMENT_ID to courseElement.id.raw,
                    KEY_COURSE_ELEMENT_TYPE to courseElement.type,
                    KEY_IS_SOCIAL_ENABLED to isSocialEnabled,
                    KEY_SHOULD_ANIMATE_CURTAIN to shouldAnimateIn,
                    KEY_IS_OFFLINE to isOffline
                )
            }
    }

    private val courseId by argument<String>(KEY_COURSE_ID)
    private val courseElementId: String by argument(KEY_COURSE_ELEMENT_ID)
    private val courseElementType: CourseElementType by argument(KEY_COURSE_ELEMENT_TYPE)
    private val isSocialEnabled: Boolean by argument(KEY_IS_SOCIAL_ENABLED)

    /**
     * Created on first use. It requires the host activity to implement
     * CourseElementContract.Navigator, or the cast throws.
     */
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }

    private val isOffline by argument<Boolean>(KEY_IS_OFFLINE)

    /**
     * The create lambda takes the presenter from the Koin scope and passes it the coroutine scope.
     * It is started with the element id, its models go to the CorrectionUiModel overload of
     * setUiModel, and its navigation events go to navigator.
     */
    internal val presenter: CorrectionPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<CorrectionPresenter> { parametersOf(scope) } },
        startPresenter = { start(courseElementId) },
        bindUiModel = { uiModel.collect(this@CorrectionFragment::setUiModel) },
        bindNavigation = { navigation.collect(navigator::navigate) },
    )

    /**
     * Also receives isOffline when created, and is started with the course id, element id, element
     * type and social flag. Its navigation events are handled by the reactions bar delegate.
     */
    private val reactionsPresenter: ReactionsBarPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<ReactionsBarPresenter> { parametersOf(scope, isOffline) } },
        startPresenter = { start(courseId.toId(), courseElementId.toId(), courseElementType, isSocialEnabled) },
        bindUiModel = { uiModel.collect(this@CorrectionFragment::setUiModel) },
        bindNavigation = { navigation.collect(reactionsBarDelegate::handleNavigation) },
    )

    private val forumHighlightsNavigator: ForumHighlightsNavigator by inject { parametersOf(requireActivity()) }

    /**
     * Started with the same arguments as the reactions presenter. Its models fill the pager
     * adapter's forum highlight, and its navigation goes to forumHighlightsNavigator.
     */
    private val forumHighlightPresenter: ForumHighlightsPresenter by presenterInViewModel(
        createPresenter = { scope -> getKoinScope().get<ForumHighlightsPresenter> { parametersOf(scope, isOffline) } },
        startPresenter = { start(courseId.toId(), courseElementId.toId(), courseElementType, isSocialEnabled) },
        bindUiModel = { uiModel.collect(this@CorrectionFragment::setUiModel) },
        bindNavigation = { navigation.collect(forumHighlightsNavigator::navigate) },
    )

    private val reactionsBarDelegate: PlayerReactionsBarDelegate by inject()

    private lateinit var pagerAdapter: CorrectionPagerAdapter
    private lateinit var reactionsBarScrollManager: ReactionsBarScrollManager

    /**
     * Forwards each forum highlight action, with the index of the item it concerns, to the forum
     * highlights presenter.
     */
    private val highlightForumClickListener = object : ForumHighlightsView.ClickListener {
        override fun replyClicked(index: Int) {
            forumHighlightPresenter.replySelected(index)
        }

        override fun likeClicked(index: Int) {
            forumHighlightPresenter.likeSelected(index)
        }

        override fun authorClicked(index: Int) {
            forumHighlightPresenter.authorSelected(index)
        }

        override fun seeCommentsClicked() {
            forumHighlightPresenter.seeMoreCommentsClicked()
        }

        override fun refreshClicked() {
            forumHighlightPresenter.refresh()
        }
    }

    /**
     * Turns reaction bar events into presenter calls. A click also sends the reaction's current
     * isSelected flag, so the presenter can tell selecting from deselecting.
     */
    private val reactionBarClickListener = object : PlayerReactionsBar.OnReactionClickListener {
        override fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            reactionsPresenter.onReactionSelected(
                clickedReaction.reactionType,
                clickedReaction.isSelected
            )
        }

        override fun onReactionCommented(reactionType: PlayerReactionsUiModel.ReactionViewType, comment: String) {
            reactionsPresenter.onReactionCommentValidated(reactionType, comment)
        }

        override fun onReactionCommentCancelled() {
            reactionsPresenter.onReactionCommentCancelled()
        }

        override fun onReactionRecapClick() {
            reactionsPresenter.onReactionRecapSelected()
        }
    }

    /**
     * Set in onAttach. It stays null when the attached context does not implement
     * OnRetryDialogRequestedListener.
     */
    internal var retryDialogListener: OnRetryDialogRequestedListener? = null

    /**
     * The curtain lives in the activity layout, not in this fragment. The lazy keeps the result of
     * the first lookup, including null when no activity or view is found.
     */
    private val curtainView: View? by lazy { activity?.findViewById(R.id.curtainView) }

    /**
     * Becomes true once the curtain animation has started, so later Content models show the
     * content directly.
     */
    private var isCurtainViewAnimated = false

    internal lateinit var binding: FragmentCorrectionBinding

    enum class State {
        CONTENT, LOADING, ERROR
    }

    // Sent to the presenter on each refresh
    internal var isSeeMyAnswerState = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scroll callback uses reactionsBarScrollManager, which is only assigned in initView.
        // The adapter must therefore not call it before onViewCreated.
        pagerAdapter = CorrectionPagerAdapter(
            highlightForumClickListener
        ) { view ->
            initPlayerReactionsBarScrollListener(view) { isScrolled ->
                reactionsBarScrollManager.onCorrectionDetailScrolled(isScrolled)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentCorrectionBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement the listener gives null instead of a
        // crash.
        retryDialogListener = context as? OnRetryDialogRequestedListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        reactionsBarDelegate.init(reactionBarClickListener, this, binding.reactions)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one, so the data is reloaded each time the
        // fragment comes back to the foreground.
        refresh()
    }

    private fun refresh() {
        forumHighlightPresenter.refresh()
        // Sends the current isSeeMyAnswerState so the correction presenter reloads in the same
        // mode.
        presenter.refresh(isSeeMyAnswerState)
    }

    private fun initView() {
        // The error view's action button calls the same refresh as onResume.
        binding.errorView
            .setOnActionButtonClickListener { refresh() }

        binding.buttons.apply {
            setContent {
                M360Theme(true) {
                    CorrectionButtons(fragment = this@CorrectionFragment)
                }
            }

        }

        binding.viewPager.adapter = pagerAdapter
        // The snap helper and the scroll manager are attached only after the adapter is set.
        CorrectionSnapHelper().attachToRecyclerView(binding.viewPager)
        reactionsBarScrollManager = ReactionsBarScrollManager(binding.reactions)
        // Must run after reactionsBarScrollManager is assigned, because the first listener calls
        // it.
        configureViewPagerScroll()
    }

    private fun configureViewPagerScroll() {
        binding.viewPager.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Total vertical offset, built from the dy deltas since the listener was added.
                private var scrollY = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollY += dy
                    // Example: with a view height of 800, scrolling by 500 and then 400 gives 900,
                    // which is at least 800, so the manager is told the view is beyond its height.
                    // Scrolling back by 200 drops the total to 700, and the result becomes false.
                    val isBeyondHeight = scrollY >= recyclerView.height
                    reactionsBarScrollManager.onViewPagerScrolled(isBeyondHeight)
                }
            },
        )

        binding.viewPager.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only checked once scrolling stops. The buttons show only while the list
                        // is at its top, meaning it cannot scroll further up.
                        binding.buttons.isVisible = !recyclerView.canScrollVertically(-1)
                    }
                }
            },
        )
    }

    /**
     * Receives models from the correction presenter. Loading and Error switch the state, while
     * Content also fills the pager.
     */
    internal fun setUiModel(uiModel: CorrectionUiModel) {
        when (uiModel) {
            is CorrectionUiModel.Loading -> setState(CorrectionFragment.State.LOADING)
            is CorrectionUiModel.Content -> setCorrection(uiModel)
            is CorrectionUiModel.Error -> setError(uiModel.placeholderContent)
        }
    }

    private fun setCorrection(uiModel: CorrectionUiModel.Content) {
        setState(CorrectionFragment.State.CONTENT)
        // Tints the activity's curtain with the correction's title color. This happens on every
        // Content model, even when the curtain is not animated.
        curtainView?.backgroundTintList =
            ColorStateList.valueOf(uiModel.titleColor.toColorInt(requireContext()))
        pagerAdapter.correction = uiModel
    }

    /**
     * The error view is bound before it becomes visible, so it never shows old placeholder
     * content.
     */
    private fun setError(placeholderContent: ErrorUiModel) {
        binding.errorView.bind(placeholderContent)
        setState(CorrectionFragment.State.ERROR)
    }

    /**
     * Receives models from the forum highlights presenter and only updates the adapter, leaving
     * visibility unchanged.
     */
    internal fun setUiModel(uiModel: ForumHighlightsUiModel) {
        pagerAdapter.forumHighlight = uiModel
    }

    private fun setState(state: CorrectionFragment.State) {
        // The curtain plays only for the first CONTENT state, and only when the
        // shouldAnimateCurtain argument is true. All other states and later content models just
        // switch visibilities.
        if (state == State.CONTENT && !isCurtainViewAnimated &&
            arguments?.getBoolean(KEY_SHOULD_ANIMATE_CURTAIN, false) as Boolean
        ) {
            animateCurtain()
        } else {
            setViewVisibilities(state)
        }
    }

    private fun setViewVisibilities(state: CorrectionFragment.State) {
        // Exactly one of the loader, error view or pager is shown for each state. The buttons
        // follow the pager, and the reactions bar also needs a model to be visible.
        binding.loader.loader.isVisible = state == CorrectionFragment.State.LOADING
        binding.errorView.isVisible = state == CorrectionFragment.State.ERROR
        binding.viewPager.isVisible = state == CorrectionFragment.State.CONTENT
        binding.buttons.isVisible = state == CorrectionFragment.State.CONTENT
        binding.reactions.isVisible =
            state == CorrectionFragment.State.CONTENT && binding.reactions.uiModel != null
    }

    private fun animateCurtain() {
        // With no curtainView in the activity, the content is shown directly and
        // isCurtainViewAnimated stays unset, so each later Content model retries the animation.
        val curtainView = curtainView ?: run {
            setViewVisibilities(CorrectionFragment.State.CONTENT)
            return
        }
        // The flag is set before the animation starts, so a second Content model that arrives
        // during the animation does not start it again.
        isCurtainViewAnimated = true
        // Keeps the loader showing while the curtain grows, so the content first appears under a
        // fully grown curtain.
        setViewVisibilities(CorrectionFragment.State.LOADING)

        curtainView.animateCurtain(CURTAIN_ANIMATION_SCALE)
            .withStartAction { curtainView.visibility = View.VISIBLE }
            .withEndAction {
                // Once the curtain covers the screen, the content is swapped in, and then the
                // curtain shrinks away to reveal it.
                setViewVisibilities(CorrectionFragment.State.CONTENT)
                closeCurtain()
            }
            .start()
    }

    /**
     * Sets up, but does not start, a scale animation on both axes lasting
     * CURTAIN_ANIMATION_DURATION.
     */
    private fun View.animateCurtain(scale: Float) = animate()
        .setDuration(CURTAIN_ANIMATION_DURATION)
        .scaleX(scale)
        .scaleY(scale)

    /**
     * Shrinks the curtain to scale 0 after CURTAIN_ANIMATION_DELAY, then removes it from layout
     * with GONE.
     */
    private fun closeCurtain() {
        val curtainView = curtainView ?: return
        curtainView.animateCurtain(0f)
            .setStartDelay(CURTAIN_ANIMATION_DELAY)
            .withEndAction { curtainView.visibility = View.GONE }
            .start()
    }

    /**
     * Receives models from the reactions presenter. Because these can arrive before or after the
     * correction content, the bar's visibility is computed again here as well as in
     * setViewVisibilities.
     */
    internal fun setUiModel(uiModel: ReactionsBarUiModel) {
        reactionsBarDelegate.setUiModel(uiModel)
        // The bar shows when the content is showing and the bar now has a model.
        binding.reactions.isVisible = binding.viewPager.isVisible && binding.reactions.uiModel != null
    }

    override fun show(dialogFragment: DialogFragment) = dialogFragment.show(this)
}

/**
 * Draws a full-width button row: an optional secondary Retry button, then one primary button that
 * is either See my answer or Next. Each button has weight 1, so two buttons share the width
 * equally, minus the 8 dp gap.
 */
@Composable
internal fun ButtonsView(
    content: CorrectionUiModel.Content,
    onSeeMyAnswer: () -> Unit,
    onNext: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(M360Theme.colors.backgroundSurfacePlayer)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(
            8.dp,
            Alignment.CenterHorizontally
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Retry appears only when the content allows it, and it always comes before the primary
        // button.
        if (content.isRetryEnabled) {
            M360Button(
                onClick = onRetry,
                text = stringResource(R.string.retry),
                style = M360ButtonStyle.Secondary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }

        // Only one of the two primary buttons is shown. The choice comes from
        // seeMyAnswerIsVisible, and each has its own accessibility id.
        if (content.seeMyAnswerIsVisible) {
            M360Button(
                onClick = onSeeMyAnswer,
                text = stringResource(R.string.seeMyAnswer),
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .accessibilityId("scrollDownButton")
            )
        } else {
            M360Button(
                onClick = onNext,
                text = stringResource(R.string.action_next),
                style = M360ButtonStyle.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .accessibilityId("nextButton")
            )
        }
    }
}
