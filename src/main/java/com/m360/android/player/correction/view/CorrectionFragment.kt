/*
 * Shows the correction for one course element, together with a reactions bar and forum highlights.
 * Three injected presenters are started with the element id taken from the arguments. They report
 * back through the setUiModel overloads. Correction and forum models go to a RecyclerView pager
 * adapter, and reaction models go to a delegate that drives the reactions bar. A loading, error or
 * content state picks the visible views, and the first content state can first play a one-time
 * curtain animation in the host activity. Scrolling the pager slides the scroll-down button and
 * the reactions bar down, and collapses the forum page's correction after one full page.
 */
package com.m360.android.player.correction.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.m360.android.core.courseelement.core.entity.CourseElementType
import com.m360.android.core.reactions.core.entity.ReactionType
import com.m360.android.core.reactions.core.entity.Reactions
import com.m360.android.design.forumhighlights.ForumHighlightsUiModel
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.list.PlaceholderViewUiModel
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBar
import com.m360.android.design.reactions.PlayerReactionsUiModel
import com.m360.android.forum.data.api.entity.ApiPostCollectionType
import com.m360.android.player.R
import com.m360.android.player.correction.CorrectionContract
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsContract
import com.m360.android.player.courseplayer.ui.reactions.bar.ReactionsBarContract
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBarDelegate
import com.m360.android.player.correction.databinding.FragmentCorrectionBinding
import com.m360.android.player.correction.ui.view.CorrectionSnapHelper
import com.m360.android.util.extensions.show
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import androidx.fragment.app.DialogFragment

/**
 * Implements the view contracts of all three presenters and the reactions navigator, so each
 * presenter calls back into this one fragment.
 */
class CorrectionFragment : DaggerFragment(), DialogFragmentHost, CorrectionContract.View, ReactionsBarContract.View, ForumHighlightsContract.View, ReactionsBarContract.Navigator {

    @Inject
    lateinit var presenter: CorrectionContract.Presenter

    @Inject
    lateinit var reactionsPresenter: ReactionsBarContract.Presenter

    @Inject
    lateinit var forumHighlightPresenter: ForumHighlightsContract.Presenter

    private lateinit var binding: FragmentCorrectionBinding

    /**
     * Created in onCreate rather than with the view, so the same adapter and its data are
     * reattached to each new binding in initView.
     */
    internal lateinit var pagerAdapter: CorrectionPagerAdapter

    private lateinit var reactionsBarDelegate: PlayerReactionsBarDelegate

    enum class State {
        CONTENT, LOADING, ERROR
    }

    /**
     * Makes sure the curtain plays at most once per fragment instance, even if the presenter later
     * emits content again, for example after a retry.
     */
    private var isCurtainViewAnimated = false

    /**
     * Forwards forum clicks, by item index, to the forum highlights presenter; the adapter
     * receives it in onCreate.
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

    private val reactionBarClickListener = object : PlayerReactionsBar.OnReactionClickListener {
        // Sends the reaction's current selected state along with its type, so the presenter knows
        // which state the user is toggling away from.
        override fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            reactionsPresenter.onReactionSelected(clickedReaction.reactionType, clickedReaction.isSelected)
        }

        override fun onReactionCountClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            reactionsPresenter.onReactionDetails(clickedReaction.reactionType)
        }
    }

    /**
     * Looked up in the host activity, not in this layout. Lazy caches the first result, including
     * null, and every curtain step is skipped while it is null.
     */
    private val curtainView: View? by lazy { activity?.findViewById<View>(R.id.curtainView) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = CorrectionPagerAdapter(highlightForumClickListener, View.OnClickListener { presenter.onNext() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated from the fragment's own layoutInflater with attachToRoot false; the fragment
        // manager adds the root itself.
        binding = FragmentCorrectionBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must follow inflation, because the delegate is bound to binding.reactions.
        reactionsBarDelegate = PlayerReactionsBarDelegate(reactionBarClickListener, this, binding.reactions)
        // The cast throws if the id argument is absent, so the fragment must be built through
        // newInstance.
        val placeholderElementId = arguments?.getString(KEY_COURSE_ELEMENT_ID) as String
        presenter.start(placeholderElementId)
        reactionsPresenter.startWithAttempt(placeholderElementId)
        // All three presenters share the same element id; the forum highlights use the QUESTIONS
        // collection.
        forumHighlightPresenter.startWithAttempt(placeholderElementId, ApiPostCollectionType.QUESTIONS)
    }

    private fun initView() {
        // Retry restarts only the correction presenter; reactions and forum highlights keep their
        // current state.
        binding.errorView.setOnActionButtonClickListener { presenter.start(arguments?.getString(KEY_COURSE_ELEMENT_ID) as String) }
        // Smooth-scrolls to adapter position 1, the item after the first page.
        binding.scrollDownButton.setOnClickListener { binding.viewPager.smoothScrollToPosition(1) }
        binding.viewPager.adapter = pagerAdapter
        val snapHelper = CorrectionSnapHelper()
        snapHelper.attachToRecyclerView(binding.viewPager)
        configureViewPagerScroll()
    }

    private fun configureViewPagerScroll() {
        binding.viewPager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sums every dy since this listener was attached, so it starts again at 0 whenever the
            // view is recreated.
            private var scrollY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollY += dy
                moveScrollDownButton(recyclerView)
                // Once the total scroll reaches one RecyclerView height, every later scroll event
                // calls collapse again, and it does nothing while the forum holder is null.
                if (scrollY >= recyclerView.height) {
                    pagerAdapter.forumViewHolder?.collapseCorrection()
                }
            }

            private fun moveScrollDownButton(recyclerView: RecyclerView) {
                // With a height of 2000 and scrollY of 500 the fraction is 0.25, so a 120px button
                // moves 30px. The value is capped at 1, so the button and the reactions bar never
                // move more than the button's height.
                val scrollFractionY = (scrollY.toFloat() / recyclerView.height).coerceAtMost(1f)
                val translationY = scrollFractionY * binding.scrollDownButton.height
                binding.scrollDownButton.translationY = translationY
                binding.reactions.translationY = translationY
            }
        })
    }

    override fun setUiModel(uiModel: CorrectionContract.UiModel) {
        when (uiModel) {
            is CorrectionContract.UiModel.Loading -> setState(State.LOADING)
            is CorrectionContract.UiModel.Content -> setCorrection(uiModel)
            is CorrectionContract.UiModel.Error -> setError(uiModel.placeholderContent)
        }
    }

    private fun setCorrection(uiModel: CorrectionContract.UiModel.Content) {
        // titleColorId is a color resource, resolved to a color and used to tint the curtain
        // before it can be shown.
        val color = ContextCompat.getColor(requireContext(), uiModel.titleColorId)
        curtainView?.backgroundTintList = ColorStateList.valueOf(color)
        pagerAdapter.correction = uiModel
        setState(State.CONTENT)
    }

    private fun setError(placeholderContent: PlaceholderViewUiModel) {
        binding.errorView.setContent(placeholderContent)
        setState(State.ERROR)
    }

    override fun setUiModel(uiModel: ForumHighlightsUiModel) {
        pagerAdapter.forumHighlight = uiModel
    }

    private fun setState(state: State) {
        // When the content state triggers the curtain, the views are not switched here;
        // animateCurtain switches them when the curtain ends. Missing arguments make the Boolean
        // cast throw.
        if (state == State.CONTENT && !isCurtainViewAnimated && arguments?.getBoolean(KEY_SHOULD_ANIMATE_CURTAIN, false) as Boolean) {
            animateCurtain()
        } else {
            setViewVisibilities(state)
        }
    }

    private fun setViewVisibilities(state: State) {
        // The loader, error view and pager each match one state, so only one of them is visible at
        // a time.
        binding.loader.loader.isVisible = state == State.LOADING
        binding.errorView.isVisible = state == State.ERROR
        binding.viewPager.isVisible = state == State.CONTENT
        binding.scrollDownButton.isVisible = state == State.CONTENT
        // reactions are only shown once their ui model has been set
        binding.reactions.isVisible = state == State.CONTENT && binding.reactions.uiModel != null
    }

    private fun animateCurtain() {
        curtainView?.let { curtainView ->
            isCurtainViewAnimated = true
            // Grows the curtain to 1000 times its size over 300ms, so it covers the screen before
            // the content appears.
            animateCurtain(curtainView, CURTAIN_ANIMATION_SCALE)
                    .withStartAction { curtainView.isVisible = true }
                    .withEndAction {
                        // The content is made visible only after the curtain fully covers it; then
                        // the curtain closes to reveal the content.
                        setViewVisibilities(State.CONTENT)
                        closeCurtain()
                    }.start()
        }
    }

    /**
     * Returns an animator that has not been started, so callers can add a delay and start or end
     * actions before calling start.
     */
    private fun animateCurtain(curtainView: View, scale: Float) =
            curtainView.animate()
                    .setDuration(CURTAIN_ANIMATION_DURATION)
                    .scaleX(scale)
                    .scaleY(scale)

    /**
     * Shrinks the curtain back to 0 after a 750ms delay, and hides it once it ends. From opening
     * to hidden, the whole sequence takes about 300 + 750 + 300 = 1350ms.
     */
    private fun closeCurtain() {
        curtainView?.let { curtainView ->
            animateCurtain(curtainView, 0f)
                    .setStartDelay(CURTAIN_ANIMATION_DELAY)
                    .withEndAction {
                        curtainView.isVisible = false
                    }.start()
        }
    }

    /**
     * Called by the reactions presenter; the delegate prompts for a comment on the chosen
     * reaction.
     */
    override fun askForComment(elementId: String, reactionType: ReactionType) {
        reactionsBarDelegate.askForComment(elementId, reactionType)
    }

    override fun setUiModel(uiModel: ReactionsBarContract.UiModel) {
        reactionsBarDelegate.setUiModel(uiModel)

        // The reactions bar stays hidden whenever the scroll down button is hidden
        binding.reactions.isVisible = binding.reactions.isVisible && binding.scrollDownButton.isVisible
    }

    override fun animateReactedUsers(reactionType: PlayerReactionsUiModel.ReactionViewType) {
        reactionsBarDelegate.animateReactedUsers(reactionType)
    }

    override fun show(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    override fun routeToReactionSummary(userId: String, elementId: String, elementType: CourseElementType, reactions: Reactions) {
        reactionsBarDelegate.routeToReactionSummary(userId, elementId, elementType, reactions)
    }

    override fun showErrorToast(messageId: Int) {
        reactionsBarDelegate.showErrorToast(messageId)
    }

    companion object {
        private const val NO_FORUM_AUTO_SCROLL_DELAY = 1500L

        private const val KEY_COURSE_ELEMENT_ID = "key_course_element_id"
        private const val KEY_SHOULD_ANIMATE_CURTAIN = "shouldAnimateCurtain"

        private const val CURTAIN_ANIMATION_SCALE = 1000f
        private const val CURTAIN_ANIMATION_DURATION = 300L
        private const val CURTAIN_ANIMATION_DELAY = 750L

        /**
         * The only place both arguments are written. shouldAnimateIn is stored under the curtain
         * key, which setState reads the first time content arrives.
         */
        fun newInstance(courseElementId: String, shouldAnimateIn: Boolean) =
                CorrectionFragment().apply {
                    arguments = bundleOf(
                            KEY_COURSE_ELEMENT_ID to courseElementId,
                            KEY_SHOULD_ANIMATE_CURTAIN to shouldAnimateIn
                    )
                }
    }
}
