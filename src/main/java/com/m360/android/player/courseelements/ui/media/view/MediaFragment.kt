/*
 * Renders one media course element and, beneath it, a forum-highlights block and a reactions bar.
 * Three presenters are held in view models; each binds its ui model flow to one of the setUiModel
 * overloads and its navigation flow to a navigator or to the reactions delegate. Clicks from views
 * and listeners flow back into those presenters. For the media content, a three-value State
 * decides which of the loader, error and content containers is visible. Arguments are read from
 * the bundle that newInstance fills, and onResume and the error retry restart the presenters.
 */
package com.m360.android.player.courseelements.ui.media.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.m360.android.design.compose.theme.M360Theme
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.design.reactions.initPlayerReactionsBarScrollListener
import com.m360.android.player.courseelements.navigation.CourseElementNavigator
import com.m360.android.player.courseelements.ui.CourseElementFragmentArgs
import com.m360.android.player.courseelements.ui.common.OnRetryDialogRequestedListener
import com.m360.android.player.courseplayer.ui.view.CoursePlayerPageObserver
import com.m360.android.player.databinding.MediaFragmentBinding
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.android.util.extensions.argument
import com.m360.android.util.extensions.show
import com.m360.android.util.presenterInViewModel
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.ErrorUiModel
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.entity.MediaPreview
import com.m360.mobile.media.preview.MediaPreviewView
import com.m360.mobile.navigation.MediaViewerNavigator
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.courseelements.ui.media.MediaUiModel
import com.m360.mobile.player.courseelements.ui.media.presenter.MediaPresenter
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.setImage
import kotlin.properties.Delegates
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Acts as DialogFragmentHost so the reactions delegate can show dialogs through this fragment, as
 * MediaPreviewView.Listener for the media view, and as a CoursePlayerPageObserver that learns
 * which course page is selected.
 */
internal class MediaFragment :
    Fragment(),
    DialogFragmentHost,
    MediaPreviewView.Listener,
    CoursePlayerPageObserver {

    /**
     * Koin resolves this on first access with the current activity as its parameter, so the
     * fragment must be attached when a media viewer navigation is first collected.
     */
    private val mediaViewerNavigator: MediaViewerNavigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(requireActivity())
    }

    /**
     * The host activity is cast directly, so an activity that does not implement
     * CourseElementContract.Navigator throws ClassCastException on the first course navigation.
     */
    private val navigator by lazy {
        CourseElementNavigator(requireActivity() as CourseElementContract.Navigator)
    }

    /**
     * The presenter is built with the view-model scope and started with the element id, type and
     * mode from args. Its ui model goes to setUiModel(MediaUiModel), and two separate navigation
     * flows are collected: one for the media viewer and one for course navigation.
     */
    internal val presenter: MediaPresenter by presenterInViewModel(
        createPresenter = { scope -> get<MediaPresenter> { parametersOf(scope) } },
        startPresenter = { start(args.elementId, args.elementType, args.mode) },
        bindUiModel = {
            uiModel.collect { setUiModel(it) }
        },
        bindNavigations = listOf<suspend (MediaPresenter) -> Unit>(
            { presenter -> presenter.mediaViewerNavigation.collect { mediaViewerNavigator.navigate(it) } },
            { presenter -> presenter.navigation.collect { navigator.navigate(it) } },
        )
    )

    private val forumHighlightsNavigator: ForumHighlightsNavigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(requireActivity())
    }

    /**
     * Created with the offline flag and started with the course id, element id, element type and
     * whether the mode enables social actions.
     */
    private val forumHighlightPresenter: ForumHighlightsPresenter by presenterInViewModel(
        createPresenter = { scope -> get<ForumHighlightsPresenter> { parametersOf(scope, args.isOffline) } },
        startPresenter = { start(args.courseId, args.elementId, args.elementType, args.mode.isSocialActionsEnabled) },
        bindUiModel = {
            uiModel.collect { setUiModel(it) }
        },
        bindNavigation = {
            navigation.collect {
                forumHighlightsNavigator.navigate(it)
            }
        }
    )

    /**
     * Set up the same way as the forum presenter, but its navigation events go to
     * reactionsBarDelegate rather than to a navigator.
     */
    private val reactionsPresenter: ReactionsBarPresenter by presenterInViewModel(
        createPresenter = { scope -> get<ReactionsBarPresenter> { parametersOf(scope, args.isOffline) } },
        startPresenter = { start(args.courseId, args.elementId, args.elementType, args.mode.isSocialActionsEnabled) },
        bindUiModel = {
            uiModel.collect { setUiModel(it) }
        },
        bindNavigation = {
            navigation.collect { reactionsBarDelegate.handleNavigation(it) }
        }
    )

    /**
     * Shared by the reactions presenter's navigation and by setUiModel(ReactionsBarUiModel);
     * onViewCreated connects it to the reactions view, the click listener and this fragment as
     * dialog host.
     */
    private val reactionsBarDelegate: PlayerReactionsBarDelegate by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private val args: CourseElementFragmentArgs by argument(ARGS)

    /**
     * Forwards each forum-highlights click to the forum presenter, passing the index that the view
     * reports for reply, like and author clicks.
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
     * Passes the clicked reaction's type together with its isSelected value from the ui model, and
     * forwards comment validation, comment cancellation and recap taps.
     */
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

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: MediaFragmentBinding

    /**
     * Stays null when the host context does not implement OnRetryDialogRequestedListener, because
     * the cast in onAttach is a safe cast.
     */
    internal var retryDialogListener: OnRetryDialogRequestedListener? = null

    /**
     * Written only by onSelection; the observable callback does nothing.
     */
    private var currentlyUnselectedAfterCreation by Delegates.observable(false) { _, _, _ -> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = MediaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delegate is initialised before initView, which also attaches a scroll listener to
        // binding.reactions.
        reactionsBarDelegate.init(
            listener = reactionBarClickListener,
            dialogFragmentHost = this,
            reactionsView = binding.reactions
        )
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        retryDialogListener = context as? OnRetryDialogRequestedListener
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the forum highlights and restarts the media presenter. The
        // reactions presenter is restarted only by refresh().
        forumHighlightPresenter.refresh()
        presenter.start(args.elementId, args.elementType, args.mode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Tells the embedded media view it has lost focus before the binding's views are dropped.
        binding.embedMediaView.onUnfocus()
    }

    private fun initView() {
        // The error view's action button runs refresh, which restarts all three presenters.
        binding.errorView.setOnActionButtonClickListener { refresh() }
        binding.mediaView.listener = this

        binding.embedMediaView.onShareMedia = { presenter.onShareMedia() }

        binding.imageMediaView.setOnClickListener { presenter.onOpenMedia() }

        binding.forumHighlightsView.clickListener = highlightForumClickListener

        // The action buttons are Compose content wrapped in M360Theme(true), and they receive this
        // fragment.
        binding.buttonsComposeView.setContent {
            M360Theme(true) {
                MediaFragmentButtons(this@MediaFragment)
            }
        }
        // Toggles the reactions bar as the root height changes; see
        // KeyboardReactionLayoutChangeListener.
        binding.root.addOnLayoutChangeListener(KeyboardReactionLayoutChangeListener())
        initPlayerReactionsBarScrollListener(binding.contentView, binding.reactions)
    }

    /**
     * Retry path: restarts reactions with the same arguments used at creation, refreshes the forum
     * highlights and restarts the media presenter.
     */
    private fun refresh() {
        reactionsPresenter.start(args.courseId, args.elementId, args.elementType, args.mode.isSocialActionsEnabled)
        forumHighlightPresenter.refresh()
        presenter.start(args.elementId, args.elementType, args.mode)
    }

    /**
     * Kotlin chooses this overload by argument type; the media presenter's bindUiModel lands here,
     * while the reactions and forum models use the other two overloads.
     */
    internal fun setUiModel(uiModel: MediaUiModel) {
        when (uiModel) {
            MediaUiModel.Loading -> setState(State.LOADING)
            is MediaUiModel.Content -> showContent(uiModel)
            is MediaUiModel.Error -> setError(uiModel.placeholderContent)
        }
    }

    private fun setState(state: State) {
        // Each flag compares against a single state, so exactly one of the loader, error and
        // content views is visible.
        binding.loader.loader.isVisible = state == State.LOADING
        binding.errorView.isVisible = state == State.ERROR
        binding.contentView.isVisible = state == State.CONTENT
    }

    private fun showContent(uiModel: MediaUiModel.Content) {
        setState(State.CONTENT)
        binding.titleView.text = uiModel.title
        ViewCompat.setAccessibilityHeading(binding.titleView, true)
        binding.forumHighlightsView.isVisible = uiModel.isForumEnabled
        val image = uiModel.image
        val embedMediaFrame = uiModel.embedMediaFrame
        // Image takes precedence over the embed frame, which takes precedence over the preview.
        // For example, a model with both an image and a frame shows only the image and hides the
        // embed view.
        if (image != null) {
            showImageMedia(image)
        } else if (embedMediaFrame != null) {
            showEmbedMedia(embedMediaFrame, uiModel.mediaPreview)
        } else {
            showMediaPreview(uiModel.mediaPreview)
        }
    }

    /**
     * Each show method sets the visibility of all four media views, so switching media type never
     * leaves a stale view visible.
     */
    private fun showImageMedia(image: Image) {
        binding.imageMediaProgressView.visibility = View.VISIBLE
        binding.imageMediaView.visibility = View.VISIBLE

        binding.imageMediaView.setImage(image)

        binding.embedMediaView.visibility = View.GONE
        binding.mediaView.visibility = View.GONE
    }

    private fun showEmbedMedia(iFrame: String, mediaPreview: MediaPreview?) {
        binding.imageMediaProgressView.visibility = View.GONE
        binding.imageMediaView.visibility = View.GONE

        binding.embedMediaView.visibility = View.VISIBLE
        binding.embedMediaView.mediaPreview = mediaPreview
        binding.embedMediaView.loadFrame(iFrame)

        binding.mediaView.visibility = View.GONE
    }

    private fun showMediaPreview(mediaPreview: MediaPreview?) {
        binding.imageMediaProgressView.visibility = View.GONE
        binding.imageMediaView.visibility = View.GONE

        binding.embedMediaView.visibility = View.GONE

        binding.mediaView.visibility = View.VISIBLE
        // A null preview leaves the media view showing whatever it was last given.
        mediaPreview?.let { binding.mediaView.setMediaPreview(it) }
    }

    private fun setError(placeholderContent: ErrorUiModel) {
        setState(State.ERROR)
        // The state switches to ERROR before the error view is bound with the placeholder content.
        binding.errorView.bind(placeholderContent)
    }

    internal fun setUiModel(uiModel: ReactionsBarUiModel) {
        reactionsBarDelegate.setUiModel(uiModel)
    }

    override fun show(dialogFragment: DialogFragment) {
        // Uses the show extension with this fragment as the host for the dialog.
        dialogFragment.show(this)
    }

    internal fun setUiModel(uiModel: ForumHighlightsUiModel) {
        binding.forumHighlightsView.setUiModel(uiModel)
    }

    // Shows the reactions bar when the root grows (keyboard closed) and hides it when it shrinks.
    private inner class KeyboardReactionLayoutChangeListener : View.OnLayoutChangeListener {
        /**
         * Starts at 0, so the first layout with a positive height counts as growth and shows the
         * bar.
         */
        private var previousHeight = 0

        override fun onLayoutChange(
            v: View,
            left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            val height = bottom - top
            val heightIncreased = height > previousHeight
            // Example: a change from 1800 to 1000 hides the bar, and a change from 1000 back to
            // 1800 shows it. When the height is unchanged, visibility and the stored height are
            // left as they are.
            if (height != previousHeight) {
                binding.reactions.isVisible = heightIncreased
                previousHeight = height
            }
        }
    }

    override fun onMediaSelection() {
        presenter.onOpenMedia()
    }

    override fun onShareMedia() {
        presenter.onShareMedia()
    }

    /**
     * Set to true when the selected page's id differs from this element's id by equals, which
     * includes a null id.
     */
    override fun onSelection(courseElementId: Id<ICourseElement>?) {
        this.currentlyUnselectedAfterCreation = courseElementId != args.elementId
    }

    /**
     * Controls which of the loader, error view and content view setState makes visible.
     */
    enum class State {
        CONTENT,
        LOADING,
        ERROR
    }

    companion object {
        private const val ARGS = "args"

        /**
         * Stores args in the bundle under ARGS, which is the key the args delegate reads, so the
         * fragment must be created through this method.
         */
        fun newInstance(args: CourseElementFragmentArgs): MediaFragment {
            return MediaFragment().apply {
                arguments = bundleOf(ARGS to args)
            }
        }
    }
}
