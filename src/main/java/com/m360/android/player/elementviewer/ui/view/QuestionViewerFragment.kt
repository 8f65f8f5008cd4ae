/*
 * Shows a single question course element in viewer mode, with a reactions bar and forum highlights
 * alongside it. The question itself is drawn by a content fragment from
 * CourseElementFragmentFactory, placed in a child container. Two presenters, one for forum
 * highlights and one for the reactions bar, are each started with the course id, element id,
 * element type and true. Their UI models come back through the two setUiModel overloads, and their
 * navigation events go to the forum navigator or the reactions delegate. Click listeners on both
 * views send user actions back to the matching presenter.
 */
package com.m360.android.player.elementviewer.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.m360.android.design.extensions.animateVisibilityFromBottom
import com.m360.android.design.forumhighlights.ForumHighlightsView
import com.m360.android.design.reactions.PlayerReactionsBar
import com.m360.android.design.reactions.initPlayerReactionsBarScrollListener
import com.m360.android.player.R
import com.m360.android.player.courseelements.ui.CourseElementFragmentFactory
import com.m360.android.player.databinding.QuestionViewerFragmentBinding
import com.m360.android.player.forumhighlights.navigation.ForumHighlightsNavigator
import com.m360.android.player.reactions.bar.ui.view.DialogFragmentHost
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import com.m360.android.util.argument
import com.m360.android.util.presenterInViewModel
import com.m360.android.util.extensions.show
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.core.entity.CourseElement
import com.m360.mobile.course.core.entity.CourseElementType
import com.m360.mobile.course.core.entity.ICourseElement
import com.m360.mobile.design.forumhighlights.ForumHighlightsUiModel
import com.m360.mobile.design.reactions.PlayerReactionsUiModel
import com.m360.mobile.id.Id
import com.m360.mobile.id.toId
import com.m360.mobile.player.courseelements.ui.CourseElementContract
import com.m360.mobile.player.forumhighlights.ui.ForumHighlightsPresenter
import com.m360.mobile.player.reactions.bar.ui.ReactionsBarUiModel
import com.m360.mobile.player.reactions.bar.ui.presenter.ReactionsBarPresenter
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Implements DialogFragmentHost because the reactions delegate is given this fragment as the host
 * for any dialogs it opens.
 */
internal class QuestionViewerFragment : Fragment(), DialogFragmentHost {

    private lateinit var binding: QuestionViewerFragmentBinding
    /**
     * Set only by newInstance and read only by setContent.
     */
    private lateinit var courseElement: CourseElement
    /**
     * These four values are read from the arguments bundle written in newInstance, under the keys
     * in the companion object.
     */
    private val courseId: String by argument(ARG_COURSE_ID)
    private val elementId: Id<ICourseElement> by argument(ARG_ELEMENT_ID)
    private val elementType: CourseElementType by argument(ARG_ELEMENT_TYPE)
    private val isOffline: Boolean by argument(ARG_IS_OFFLINE)

    /**
     * Koin's inject resolves lazily, so requireActivity runs only when the navigator is first
     * used, by which time the fragment is attached.
     */
    private val forumHighlightsNavigator: ForumHighlightsNavigator by inject {
        parametersOf(requireActivity())
    }

    /**
     * Created lazily through presenterInViewModel, so the presenter and its scope outlive
     * configuration changes; it reads its ids from the arguments, so a recreated fragment starts it
     * too.
     */
    private val forumHighlightPresenter: ForumHighlightsPresenter by presenterInViewModel<ForumHighlightsPresenter>(
        createPresenter = { scope ->
            getKoinScope().get { parametersOf(scope, isOffline) }
        },
        startPresenter = {
            start(
                courseId.toId(),
                elementId,
                elementType,
                true
            )
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(forumHighlightsNavigator::navigate) },
    )

    /**
     * Built the same way as the forum presenter, except that its navigation events go to
     * reactionsBarDelegate.
     */
    private val reactionsPresenter: ReactionsBarPresenter by presenterInViewModel<ReactionsBarPresenter>(
        createPresenter = { scope ->
            getKoinScope().get { parametersOf(scope, isOffline) }
        },
        startPresenter = {
            start(
                courseId.toId(),
                elementId,
                elementType,
                true,
            )
        },
        bindUiModel = { uiModel.collect(::setUiModel) },
        bindNavigation = { navigation.collect(reactionsBarDelegate::handleNavigation) },
    )

    /**
     * Used in two places: reactionsPresenter's bindNavigation and the non-Content branch of
     * setUiModel. It must receive init in onViewCreated before either of them uses it.
     */
    private val reactionsBarDelegate: PlayerReactionsBarDelegate by inject()

    private val fragmentFactory: CourseElementFragmentFactory by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a lateinit field that both setUiModel overloads and initView
        // read, so they must not run before onCreateView.
        binding = QuestionViewerFragmentBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Forum highlights are reloaded on every resume, which includes coming back from screens
        // opened through the forum navigator.
        forumHighlightPresenter.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the delegate the click listener, this host and the bar view, which it needs before
        // it can handle reaction states and navigation.
        reactionsBarDelegate.init(
            listener = reactionBarClickListener,
            dialogFragmentHost = this,
            reactionsView = binding.reactionsBar,
        )

        initView()
        // A recreated fragment gets its content fragment back from the child fragment manager.
        if (savedInstanceState == null) setContent()

    }

    private fun initView() {
        binding.forumHighlightsView.clickListener = highlightForumClickListener

        // Links the bar's behaviour to scrolling of the content view.
        initPlayerReactionsBarScrollListener(
            scrollView = binding.content,
            reactionsBar = binding.reactionsBar
        )
    }

    private fun setContent() {
        val fragment = fragmentFactory.newInstance(
            courseElement = courseElement,
            courseId = courseId.toId(),
            mode = CourseElementContract.Mode.Viewer,
            presentationType = Course.PresentationType.Slideshow,
            isOffline = isOffline
        )

        // Uses replace rather than add, so contentContainer holds a single content fragment.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.contentContainer,
                fragment
            )
            .commit()
    }

    private fun setUiModel(uiModel: ForumHighlightsUiModel) {
        binding.forumHighlightsView.setUiModel(uiModel)
    }

    /**
     * Only Content states are drawn directly on the bar. Every other state is handed to the
     * delegate.
     */
    private fun setUiModel(uiModel: ReactionsBarUiModel) {
        when (uiModel) {
            is ReactionsBarUiModel.Content -> {
                binding.reactionsBar.setUiModel(uiModel.content)
                animateReactionsBarVisibility()
            }

            else -> {
                reactionsBarDelegate.setUiModel(uiModel)
            }
        }
    }

    private fun animateReactionsBarVisibility() {
        // The reveal is posted on the bar's view and runs about 1,000 ms later. This happens on
        // each Content update, not only the first one.
        binding.reactionsBar.postDelayed({
            binding.reactionsBar.animateVisibilityFromBottom(true)
        }, 1_000)
    }

    /**
     * Turns bar events into reactions presenter calls. The clicked reaction's isSelected value is
     * passed as wasSelected.
     */
    private val reactionBarClickListener = object : PlayerReactionsBar.OnReactionClickListener {
        override fun onReactionClick(clickedReaction: PlayerReactionsUiModel.ReactionUiModel) {
            reactionsPresenter.onReactionSelected(
                reaction = clickedReaction.reactionType,
                wasSelected = clickedReaction.isSelected,
            )
        }

        override fun onReactionCommented(
            reactionType: PlayerReactionsUiModel.ReactionViewType,
            comment: String,
        ) {
            reactionsPresenter.onReactionCommentValidated(
                reactionType = reactionType,
                comment = comment,
            )
        }

        override fun onReactionCommentCancelled() {
            reactionsPresenter.onReactionCommentCancelled()
        }

        override fun onReactionRecapClick() {
            reactionsPresenter.onReactionRecapSelected()
        }
    }

    /**
     * Each index refers to a position in the list of highlights currently drawn by
     * forumHighlightsView.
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

        // Has the same effect as the automatic refresh in onResume.
        override fun refreshClicked() {
            forumHighlightPresenter.refresh()
        }

    }

    /**
     * Called by the reactions delegate through DialogFragmentHost; the dialog is shown with this
     * fragment passed in.
     */
    override fun show(dialogFragment: DialogFragment) {
        dialogFragment.show(this)
    }

    companion object {
        private const val ARG_COURSE_ID = "courseId"
        private const val ARG_ELEMENT_ID = "elementId"
        private const val ARG_ELEMENT_TYPE = "elementType"
        private const val ARG_IS_OFFLINE = "isOffline"

        /**
         * Builds the fragment with its arguments. A fragment created this way starts with
         * courseElement set, and setContent relies on that on its first creation.
         */
        fun newInstance(
            courseElement: CourseElement,
            courseId: String,
            isOffline: Boolean,
        ): QuestionViewerFragment {
            // The element itself is only needed for the first content; the ids go in the arguments
            // so they survive the fragment being recreated.
            return QuestionViewerFragment().apply {
                this.courseElement = courseElement
                arguments = bundleOf(
                    ARG_COURSE_ID to courseId,
                    ARG_ELEMENT_ID to courseElement.id,
                    ARG_ELEMENT_TYPE to courseElement.type,
                    ARG_IS_OFFLINE to isOffline,
                )
            }
        }
    }
}
