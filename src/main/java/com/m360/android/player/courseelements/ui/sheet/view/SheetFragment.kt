package com.m360.android.player.courseelements.ui.sheet.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.courseelements.ui.common.OnRetryDialogRequestedListener
import com.m360.android.player.courseplayer.ui.view.PagerContainer
import com.m360.android.player.databinding.SheetFragmentBinding
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.android.util.argument
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.media.preview.MediaPreviewView
import com.m360.mobile.navigation.MediaViewerNavigation
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.sheet.SheetUiModel
import com.m360.mobile.player.courseelements.ui.sheet.presenter.SheetPresenter
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import com.m360.mobile.util.log.report
import com.m360.mobile.util.ui.setImage
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

internal class SheetFragment : Fragment(), DialogFragmentHost, MediaPreviewView.Listener {

    internal enum class State {
        CONTENT,
        LOADING,
        ERROR
    }

    companion object {
        private const val DELAY_TO_FIX_VISIBILITY_BUG = 1_000L
        private const val ARGS = "args"

        fun newInstance(args: CourseElementFragmentArgs) = SheetFragment().apply {
            arguments = bundleOf(ARGS to args)
        }
    }

    private lateinit var binding: SheetFragmentBinding

    private val mediaViewerNavigator by inject<MediaViewerNavigator> { parametersOf(requireActivity()) }
    private val navigator by lazy { CourseElementNavigator(requireActivity() as CourseElementContract.Navigator) }
    private val forumHighlightsNavigator by inject<ForumHighlightsNavigator> { parametersOf(requireActivity()) }

    /**
     * The presenter lives in a view model, so it survives configuration changes; init runs with
     * the element id, type and mode from the arguments.
     */
    internal val presenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<SheetPresenter>(null) { parametersOf(scope) }
        },
        startPresenter = {
            start(args.elementId, args.elementType, args.mode)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigations = listOf<suspend SheetPresenter.() -> Unit>(
            { mediaViewerNavigation.collect(::navigateToMediaViewer) },
            { navigation.collect(navigator::navigate) },
        )
    )

    /**
     * Forum highlights and reactions receive the offline flag at creation and the social-actions
     * flag at start, so both can follow the course mode.
     */
    private val forumHighlightPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<ForumHighlightsPresenter>(null) { parametersOf(scope, args.isOffline) }
        },
        startPresenter = {
            start(args.courseId, args.elementId, args.elementType, args.mode.isSocialActionsEnabled)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(forumHighlightsNavigator::navigate) }
    )

    private val reactionsPresenter by presenterInViewModel(
        createPresenter = { scope ->
            getKoinScope().get<ReactionsBarPresenter>(null) { parametersOf(scope, args.isOffline) }
        },
        startPresenter = {
            start(args.courseId, args.elementId, args.elementType, args.mode.isSocialActionsEnabled)
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(reactionsBarDelegate::handleNavigation) }
    )

    private val reactionsBarDelegate: PlayerReactionsBarDelegate by inject()

    /**
     * Arguments are read from the bundle under the same key newInstance writes, so this fragment
     * must be built through newInstance.
     */
    private val args: CourseElementFragmentArgs by argument(ARGS)

    internal var retryDialogListener: OnRetryDialogRequestedListener? = null
    private val highlightForumClickListener = object : ForumHighlightsView.ClickListener {
        override fun replyClicked(index: Int) = forumHighlightPresenter.replySelected(index)
        override fun likeClicked(index: Int) = forumHighlightPresenter.likeSelected(index)
        override fun authorClicked(index: Int) = forumHighlightPresenter.authorSelected(index)
        override fun seeCommentsClicked() = forumHighlightPresenter.seeMoreCommentsClicked()
        override fun refreshClicked() = forumHighlightPresenter.refresh()
    }

    private val reactionBarClickListener = object : PlayerReactionsBar.OnReactionClickListener {
        override fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            reactionsPresenter.onReactionSelected(clickedReaction.reactionType, clickedReaction.isSelected)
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate needs the bound reactions view, so it is set up here, after the binding is
        // inflated, and before the rest of the view wiring.
        reactionsBarDelegate.init(reactionBarClickListener, this, binding.reactions)
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is optional: a host that doesn't implement it leaves this null instead of
        // failing with a cast error.
        retryDialogListener = context as? OnRetryDialogRequestedListener
    }

    private fun initView(): Job {
        return with(binding) {
            errorView.setOnActionButtonClickListener { refresh() }
            mediaView.listener = this@SheetFragment
            mediaImageView.setOnClickListener { presenter.onOpenMedia() }
            mediaEmbedView.onShareMedia = {
                presenter.onShareMedia()
            }
            sharePdfButton.setOnClickListener {
                presenter.onSharePdf()
            }
            forumHighlightsView.clickListener = highlightForumClickListener
            buttonsComposeView.setContent {
                M360Theme(true) { SheetRetryButtons() }
            }

            delayScrollListener()
        }
    }

    /**
     * The returned job is tied to the fragment's lifecycle scope, so the delayed listener is never
     * attached after the fragment is destroyed.
     */
    private fun delayScrollListener(): Job = with(binding) {
        lifecycleScope.launch {
            // The scroll listener is only attached once the first layout has settled
            delay(DELAY_TO_FIX_VISIBILITY_BUG)
            // Each scroll invalidates the rich text view so it redraws while scrolled.
            contentView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> richTextView.invalidate() }
            )
        }
    }

    /**
     * Re-runs all three presenters with the same arguments used at creation, so a retry from the
     * error view reloads reactions, forum highlights and the sheet together.
     */
    private fun refresh() = with(args) {
        reactionsPresenter.start(courseId, elementId, elementType, mode.isSocialActionsEnabled)
        forumHighlightPresenter.refresh()
        presenter.start(elementId, elementType, mode)
    }

    /**
     * Overloaded setUiModel methods let each presenter binding resolve to the right view by the
     * type of the UI model.
     */
    internal fun setUiModel(uiModel: SheetUiModel) {
        when (uiModel) {
            is SheetUiModel.Content -> showContent(uiModel)
            is SheetUiModel.Error -> setError(uiModel.placeholderContent)
            SheetUiModel.Loading -> setState(State.LOADING)
        }
    }

    /**
     * Exactly one of loader, error and content is visible for any state, because each flag
     * compares against a single value.
     */
    private fun setState(state: State) = with(binding) {
        loader.loader.isVisible = state == State.LOADING
        errorView.isVisible = state == State.ERROR
        contentView.isVisible = state == State.CONTENT
    }

    private fun showContent(uiModel: SheetUiModel.Content) = with(binding) {
        setState(State.CONTENT)
        titleView.text = uiModel.title
        ViewCompat.setAccessibilityHeading(titleView, true)
        richTextView.setContent { SheetContentTheme(uiModel)() }
        // The image is set even when null, and visibility follows the same null check, so a
        // missing image hides the view instead of keeping a stale one.
        mediaImageView.setImage(uiModel.mediaImage)
        mediaImageView.isVisible = uiModel.mediaImage != null
        // The frame is loaded only when present; a null frame leaves whatever was loaded before,
        // and only the visibility below hides it.
        uiModel.mediaEmbedFrame?.let { mediaEmbedView.loadFrame(it) }
        mediaEmbedView.isVisible = uiModel.mediaEmbedFrame != null
        uiModel.mediaPreview?.let { mediaView.setMediaPreview(it) }
        // The generic media preview is shown only when neither an image nor an embed frame is
        // present, so at most one media form takes that slot.
        mediaView.isVisible = (uiModel.mediaPreview != null && uiModel.mediaImage == null && uiModel.mediaEmbedFrame == null)
        sharePdfButton.isVisible = uiModel.showsSharePdfButton
    }

    private fun setError(
        placeholderContent: ErrorUiModel
    ) {
        setState(State.ERROR)
        binding.errorView.bind(placeholderContent)
    }

    /**
     * Forum highlights are refreshed every time the fragment comes back to the foreground, not
     * only on creation.
     */
    override fun onResume() {
        super.onResume()
        forumHighlightPresenter.refresh()
    }

    override fun onPause() {
        super.onPause()
        (activity as? PagerContainer)?.setPagingEnabled(true)
    }

    /**
     * Dialogs are shown from this fragment, so the reactions delegate opens them on behalf of the
     * fragment.
     */
    override fun show(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    internal fun setUiModel(uiModel: ForumHighlightsUiModel) {
        binding.forumHighlightsView.setUiModel(uiModel)
    }

    internal fun setUiModel(uiModel: ReactionsBarUiModel) {
        reactionsBarDelegate.setUiModel(uiModel)
    }

    override fun onMediaSelection() {
        presenter.onOpenMedia()
    }

    override fun onShareMedia() {
        presenter.onShareMedia()
    }

    /**
     * A device without an app able to open the media throws here; the failure is reported and
     * handed back to the presenter, so the fragment itself doesn't crash.
     */
    internal fun navigateToMediaViewer(navigation: MediaViewerNavigation) {
        try {
            mediaViewerNavigator.navigate(navigation)
        } catch (ex: ActivityNotFoundException) {
            report(ex)
            presenter.onCannotOpenMedia()
        }
    }
}
